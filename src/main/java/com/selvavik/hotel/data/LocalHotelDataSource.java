/*
 * Serves hotel search results from the local database through HotelDbHelper, as a lazily created
 * singleton. queryHotels returns only entries found against a stamp of DOWNLOAD_EXPIRY before now,
 * recomputing distances from the requested center, while save and clear delegate to the helper.
 */
package com.selvavik.hotel.data;

import android.content.Context;

import com.selvavik.hotel.model.HotelSearchResult;

import java.util.ArrayList;

/**
 * 每一个请求，在本地缓存的数据
 * 
 */
public final class LocalHotelDataSource extends HotelDataBase
{
    
    private static HotelDataSource instance;
    
    protected HotelDbHelper dao;
    
    /**
     * 每个页码的过期时长
     */
    public static final long DOWNLOAD_EXPIRY = 15 * 60 * 1000L;
    
    public static HotelDataSource getInstance(
            Context context )
    {
        // The first context passed builds the instance; later calls reuse that instance and ignore
        // their own context.
        if ( instance == null )
            instance = new LocalHotelDataSource( context );
        return instance;
    }
    
    private LocalHotelDataSource(
            Context context )
    {
        super();
        dao = HotelDbHelper.getInstance( context );
    }
    
    @Override
    public final HotelSearchResult queryHotels(
            double latitude, double longitude, String keyword, int pageIndex, String euid )
    {
        HotelSearchResult searchResult = new HotelSearchResult();
        // The stamp is now minus 15 minutes in milliseconds: at now = 2,000,000 it is 1,100,000,
        // and findRadiusId receives it together with the center, page and euid.
        long stamp = System.currentTimeMillis() - DOWNLOAD_EXPIRY;
        long radiusId = dao.findRadiusId( stamp,
                latitude,
                longitude,
                searchResult,
                pageIndex,
                euid );
        // A value of -1 means no matching cached entry, and the method returns null. A match with
        // no hotels for the keyword returns a result with its center set but no hotel list
        // assigned.
        if ( radiusId != -1 )
        {
            searchResult.setCenterLongitude( longitude );
            searchResult.setCenterLatitude( latitude );
            ArrayList hotels = this.dao.findHotelsByRadiusId( radiusId,
                    keyword );
            if ( hotels != null && hotels.size() > 0 )
            {
                searchResult.setHotels( hotels );
                updateDistances( searchResult,
                        latitude,
                        longitude );
            }
        }
        else
        {
            searchResult = null;
        }
        return searchResult;
    }
    
    @Override
    public final boolean save(
            HotelSearchResult searchResult )
    {
        return this.dao.saveRadius( searchResult );
    }
    
    @Override
    public final void clear()
    {
        this.dao.clearExpiredCache();
    }
}
