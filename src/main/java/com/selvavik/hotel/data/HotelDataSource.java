package com.selvavik.hotel.data;

import com.selvavik.hotel.model.HotelSearchResult;

/**
 * 酒店数据的来源定义
 * 
 */
public interface HotelDataSource
{
    
    /**
     * 查询指定条件的酒店列表
     * 
     * @param latitude
     *            中心点纬度
     * @param longitude
     *            中心点经度
     * @param pageIndex
     *            页码
     */
    HotelSearchResult queryHotels(
            double latitude, double longitude, String keyword, int pageIndex, String euid );
    
    /**
     * 保存搜索的结果
     * 
     * @param searchResult
     *            酒店搜索结果
     * @return true=保存操作成功
     */
    boolean save(
            HotelSearchResult searchResult );
    
    /**
     * 清理
     */
    void clear();
}
