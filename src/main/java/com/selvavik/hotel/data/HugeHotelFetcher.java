/*
 * Starts a background hotel fetch for a center, page and keyword unless a running task already
 * covers that request. runningTasks is shared with FetchHugeHotelsTask, which removes itself when
 * finished, so the same request can start again once the matching task ends.
 */
package com.selvavik.hotel.data;

import android.location.Location;
import android.text.TextUtils;

import java.util.LinkedList;

/**
 * 每一个中心点，关联一个任务，用于获取该坐标点周边完整的酒店数据
 * 
 */
public final class HugeHotelFetcher
{
    static LinkedList<FetchHugeHotelsTask> runningTasks = new LinkedList<FetchHugeHotelsTask>();
    
    public static void fetchHugeHotels(
            Location location, int locationRadius, int pageIndex, String keyword )
    {
        if ( isNewRequest( location, pageIndex, keyword ) )
        {
            FetchHugeHotelsTask task = new FetchHugeHotelsTask( location, locationRadius, pageIndex, keyword );
            runningTasks.add( task );
            task.execute();
        }
    }
    
    private static boolean isNewRequest(
            Location location, int pageIndex, String keyword )
    {
        boolean result = true;
        
        synchronized ( runningTasks )
        {
            for ( FetchHugeHotelsTask task : runningTasks )
            {
                Location previous = task.location;
                float distance = ( location != null && previous != null ) ? location.distanceTo( previous ) : 0;
                // A request is a duplicate when a running task's center is under 23000 meters
                // away, with the same page and an equal keyword; two null keywords count as equal,
                // and a missing location counts as distance 0. For example, a center 10 km from a
                // running page-1 "inn" task is skipped, while one 30 km away starts.
                if ( distance < 23000.0F && task.pageIndex == pageIndex && TextUtils
                        .equals( keyword, task.keyword ) )
                {
                    return false;
                }
            }
        }
        return result;
    }
    
}
