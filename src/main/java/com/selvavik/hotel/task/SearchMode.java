package com.selvavik.hotel.task;

/**
 *          查询模式
 */
public enum SearchMode 
{    
    SEARCH_BY_KEY,               //用户输入关键字进行查询  
    AUTO_LOCATION,     // 定位
    LONG_PRESS_TOUCH,  // 长按Touch位置
    MOVE_MAP,   // 拖动地图位置
    /**
     * SearchTask checks MOVE_MAP when it decides how hotels are shown.
     */
    CHAINFILTER,
}
