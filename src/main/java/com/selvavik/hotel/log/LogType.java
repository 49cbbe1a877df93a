/*
 * Lists the operation kinds for LogEntry; AsyncLogger.run acts only on WRITE.
 */
package com.selvavik.hotel.log;

public enum LogType
{
    
    SEND,
    
    /**
     * <code>WRITE</code>用于写日志到文件
     */
    WRITE,
    
    DELETE
    
}
