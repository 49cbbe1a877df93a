/*
 * Runs one background hotel search around a given center and stores the result in the local cache.
 * HugeHotelFetcher creates and registers each task, and the task unregisters itself when done,
 * whether the search succeeded or failed.
 */
package com.selvavik.hotel.data;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Process;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.HotelSearchResult;

/**
 * 每一个实例关联一个针对服务器的异步任务；将回调的结果保存在本地数据缓存。
 * 
 * 无参数，进度为整数，结果为空
 */
public final class FetchHugeHotelsTask extends AsyncTask<Void, Integer, Void>
{
    /**
     * {@link #location} 中心点
     */
    public Location location;
    
    public String keyword;
    public int pageIndex;
    
    int searchRadius = 2;
    
    /**
     * 构造方法
     * 
     * @param center
     *            中心点
     */
    public FetchHugeHotelsTask(
            Location center, int radius, int pageIndex, String keyword )
    {
        super();
        this.location = center;
        this.searchRadius = radius;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
    }
    
    @Override
    protected Void doInBackground(
            Void... params )
    {
        return fetchInBackground();
    }
    
    private Void fetchInBackground()
    {
        try
        {
            double latitude = 0;
            double longitude = 0;
            // The device's last known position is passed to the search alongside the search
            // center; without a fix, both values stay 0.
            Location loc = DataConfig.locationService.getLastLocation();
            if ( loc != null )
            {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            }
            try
            {
                // A failure to lower the thread priority is ignored, so the search still runs.
                Process.setThreadPriority( Process.THREAD_PRIORITY_BACKGROUND );
            }
            catch ( Exception e )
            {
                
            }
            HotelSearchResult result = DataConfig.hotelService.speedSearch( this.location
                    .getLatitude(), this.location.getLongitude(), latitude,
                    longitude, null, this.keyword,
                    searchRadius, pageIndex, "200" );
            // The page index is stamped on the result before saving, so the result carries its
            // page into the local cache.
            result.setPageIndex( pageIndex );
            LocalHotelDataSource.getInstance( HotelApp.getInstance() ).save( result );
        }
        catch ( Exception e )
        {
        }
        finally
        {
            // Removal happens in finally, under the list's lock, so even a failed search frees its
            // slot and a later identical request is no longer treated as a duplicate.
            synchronized ( HugeHotelFetcher.runningTasks )
            {
                HugeHotelFetcher.runningTasks.remove( this );
            }
        }
        return null;
    }
}
