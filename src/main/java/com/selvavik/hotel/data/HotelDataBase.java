/*
 * Supplies default data-source behavior plus static helpers shared by subclasses. The instance
 * methods return null or false, or do nothing, so a subclass such as LocalHotelDataSource
 * overrides them. updateDistances and filterHotels store each hotel's distance from a center in
 * its rating field, attach a brand name as its description, sort the list and record the last
 * hotel's rating as the result's last distance.
 */
package com.selvavik.hotel.data;

import android.location.Location;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.utility.ListSorter;

import java.util.ArrayList;

/**
 * 酒店数据源的基类，提供距离计算与排序
 * 
 */
public class HotelDataBase implements HotelDataSource
{
    
    /**
     * 查询指定条件的酒店列表；基类不提供数据，返回null
     */
    @Override
    public HotelSearchResult queryHotels(
            double latitude, double longitude, String keyword, int pageIndex, String euid )
    {
        return null;
    }
    
    /**
     * 保存搜索的结果
     */
    @Override
    public boolean save(
            HotelSearchResult result )
    {
        return false;
    }
    
    /**
     * 清理
     */
    @Override
    public void clear()
    {
        
    }
    
    /**
     * 调整距离
     * 
     * @param latitude
     * @param longitude
     */
    public static void updateDistances(
            HotelSearchResult searchResult,
            double latitude,
            double longitude )
    {
        if ( searchResult != null && searchResult.getHotels() != null )
        {
            for ( Hotel hotel : searchResult.getHotels() )
            {
                // Rating is overwritten with the distance in meters from the given point;
                // description is set only when chain data is loaded.
                hotel.setRating( distanceMeters( latitude,
                        longitude,
                        hotel.getLatitude(),
                        hotel.getLongitude() ) );
                if ( HotelApp.chainData != null )
                    hotel.setDescription( HotelApp.chainData.getBrandName( hotel.getShortCode() ) );
            }
            int size = searchResult.getHotels().size();
            
            // The range ends at size - 1, so an empty list passes 0 and -1.
            ListSorter.sort( searchResult.getHotels(),
                    0,
                    size - 1 );
            // An empty list leaves the last distance at 0.
            float last = 0;
            if ( size > 0 )
            {
                last = searchResult.getHotels().get( size - 1 ).getRating();
            }
            searchResult.setLastDistance( last );
        }
    }
    
    /**
     * 调整距离，对结果进行筛选，输出到另一个SearchResult
     * 
     * @param searchResult
     *            输入的原始结果
     * @param outSearchResult
     *            输出的新的结果
     * @param latitude
     * @param longitude
     */
    public static void filterHotels(
            HotelSearchResult searchResult,
            HotelSearchResult outSearchResult,
            double latitude,
            double longitude,
            String filers )
    {
        if ( searchResult != null && searchResult.getHotels() != null )
        {
            ArrayList<Hotel> newHotels = new ArrayList<Hotel>( 50 );
            for ( Hotel hotel : searchResult.getHotels() )
            {
                // A hotel is kept only when its short code is a substring of filers. A null filers
                // keeps none, and with filers "AB,CD" the codes AB and CD pass, and so does B.
                if ( filers == null || !filers.contains( hotel.getShortCode() ) )
                    continue;
                // The kept Hotel objects are the same instances as in the input, so their rating
                // and description change in searchResult too.
                hotel.setRating( distanceMeters( latitude,
                        longitude,
                        hotel.getLatitude(),
                        hotel.getLongitude() ) );
                if ( HotelApp.chainData != null )
                    hotel.setDescription( HotelApp.chainData.getBrandName( hotel.getShortCode() ) );
                newHotels.add( hotel );
            }
            
            // outSearchResult must be non-null. Its previous hotel list is replaced here, and when
            // searchResult or its list is null, outSearchResult is left untouched.
            outSearchResult.setHotels( newHotels );
            
            int size = outSearchResult.getHotels().size();
            ListSorter.sort( outSearchResult.getHotels(),
                    0,
                    size - 1 );
            float last = 0;
            if ( size > 0 )
            {
                last = outSearchResult.getHotels().get( size - 1 ).getRating();
            }
            outSearchResult.setLastDistance( last );
        }
    }
    
    /**
     * 获取两点的距离
     * 
     * @param sLatitude
     * @param sLongitude
     * @param tLatitude
     * @param tLongitude
     * @return
     */
    public static float distanceMeters(
            double sLatitude,
            double sLongitude,
            double tLatitude,
            double tLongitude )
    {
        // distanceBetween puts the distance in meters at index 0 and the initial bearing at index
        // 1; only the distance is returned.
        float[] distance = new float[ 2 ];
        Location.distanceBetween( sLatitude,
                sLongitude,
                tLatitude,
                tLongitude,
                distance );
        return distance[ 0 ];
    }
    
}
