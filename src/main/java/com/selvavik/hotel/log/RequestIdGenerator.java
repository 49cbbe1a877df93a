/*
 * Holds a global request identifier that updateRequestId replaces.
 */
package com.selvavik.hotel.log;

public final class RequestIdGenerator
{
    /**
     * 当前操作的请求标识
     */
    public static String requestId = "0";
    
    /**
     * 按操作类型生成请求标识：0为"dt."，1为"od."，后接当前秒数
     */
    public static void updateRequestId( int index )
    {
        // Any index other than 0 or 1 leaves requestId unchanged. Integer division drops the
        // milliseconds, so 1,234,567 ms gives "dt.1234".
        switch ( index )
        {
            case 0:
                requestId = "dt." + System.currentTimeMillis() / 1000;
                break;
            case 1:
                requestId = "od." + System.currentTimeMillis() / 1000;
                break;
        }
    }
}
