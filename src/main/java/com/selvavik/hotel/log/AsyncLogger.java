/*
 * Writes log messages to a private app file from a background loop and forwards some messages to
 * Flurry. run takes LogEntry items from the shared queue under its monitor, appends WRITE messages
 * to hotel.log and waits on the monitor when the queue is empty. flush wakes the loop, and stop
 * lets it return once the queue is drained. The static log methods work apart from the queue and
 * only send Flurry events.
 */
package com.selvavik.hotel.log;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.model.Hotel;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

public final class AsyncLogger implements Runnable
{
    long startTime;
    
    long endTime;
    
    /**
     * run polls and waits on this list, so the list serves both as the lock and as the signal that
     * flush notifies.
     */
    public LinkedList<LogEntry> queue = new LinkedList<LogEntry>();
    
    boolean stopped = false;
    
    private Thread worker;
    
    private Context context;
    
    public AsyncLogger( Context context )
    {
        this.context = context;
    }
    
    public static void init()
    {
    }
    
    public final void requestStop()
    {
        // The flag is set only while a worker thread is held; stop sets it unconditionally.
        if ( worker != null )
            stopped = true;
    }
    
    /**
     * 写入消息日志；如果crash标记是true，则将消息传递给Flurry
     * 
     * @param message
     *            消息内容
     */
    public static void log( String message )
    {
        log( message, true );
    }
    
    /**
     * With crash false, the message is dropped: nothing is sent or queued.
     */
    public static void log( String message, boolean crash )
    {
        if ( crash )
            FlurryAgent.logEvent( message );
    }
    
    /**
     * Wakes the worker so that queued entries are written now.
     */
    public final void flush()
    {
        synchronized ( queue )
        {
            queue.notifyAll();
        }
    }
    
    public final void stop()
    {
        // A worker blocked in wait notices the flag only after being woken, for example by flush,
        // and then returns once the queue is empty.
        stopped = true;
    }
    
    @Override
    public final void run()
    {
        Process.setThreadPriority( Process.THREAD_PRIORITY_BACKGROUND );
        while ( true )
        {
            LogEntry e;
            synchronized ( queue )
            {
                e = queue.poll();
                if ( e == null )
                {
                    // Returning only on an empty queue means entries already queued when stop is
                    // called are still written first.
                    if ( stopped )
                        return;
                    try
                    {
                        queue.wait();
                    }
                    catch ( InterruptedException ex )
                    {
                        // An interrupt ends the loop at once, leaving any remaining entries
                        // unwritten.
                        return;
                    }
                }
            }
            if ( e != null )
            {
                switch ( e.type )
                {
                    case WRITE:
                        String message = e.message;
                        FileOutputStream stream = null;
                        try
                        {
                            // Empty or null messages are skipped. Other messages are appended
                            // because of MODE_APPEND, and each entry opens and closes the file
                            // again.
                            if ( !TextUtils.isEmpty( message ) )
                            {
                                stream = context.openFileOutput(
                                        "hotel.log", Context.MODE_PRIVATE | Context.MODE_APPEND );
                                if ( stream != null )
                                {
                                    OutputStreamWriter writer = new OutputStreamWriter( stream );
                                    writer.write( message );
                                    writer.flush();
                                    writer.close();
                                    stream.close();
                                }
                            }
                        }
                        catch ( FileNotFoundException e1 )
                        {
                            Log.e( "Logger", "FileNotFoundException" );
                        }
                        catch ( IOException e1 )
                        {
                            Log.e( "Logger", "IOException" );
                        }
                        catch ( Exception e1 )
                        {
                            Log.e( "Logger", e1.toString() );
                        }
                        break;
                    // SEND and DELETE entries are taken from the queue and discarded.
                    default:
                        break;
                }
            }
        }
    }
    
    public static void close()
    {
    }
    
    public static void reset()
    {
    }
    
    public static void logHotel( Hotel hotel )
    {
    }
    
    public final void recordStart()
    {
        startTime = System.currentTimeMillis();
    }
    
    public final void recordEnd()
    {
        endTime = System.currentTimeMillis();
    }
}
