/*
 * Holds one unit of work for AsyncLogger: the operation kind and the message text.
 */
package com.selvavik.hotel.log;

final class LogEntry
{
    /**
     * <code>type</code>代表操作的方式
     */
    public LogType type;
    
    /**
     * <code>message</code>是记录的消息内容
     */
    public String message;
}
