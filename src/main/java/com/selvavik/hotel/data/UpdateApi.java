/*
 * Static entry points that pass resource-update and phone-rebinding requests straight to the
 * shared DataConfig.hotelService and return its responses unchanged. They keep no state of their
 * own.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.RoomGroup;

/**
 * Resource updates and the find-user calls, through DataConfig.hotelService.
 */
public final class UpdateApi
{
    public static RoomGroup fetchUpdates( String lastDate )
    {
        return DataConfig.hotelService.getResources( lastDate );
    }
    
    /**
     * The three arguments go to sendFindUserCode in the same order, with no null or empty checks
     * here.
     */
    public static ApiResponse bindNewPhone( String idCard, String oldPhone, String newPhone )
    {
        return DataConfig.hotelService.sendFindUserCode( idCard, oldPhone, newPhone );
    }
    
    public static ApiResponse verifyId( String idCard, String code )
    {
        return DataConfig.hotelService.verifyOldPhone( idCard, code );
    }
}
