/*
 * Keeps the app's process-wide mutable state in static fields: search keyword and paging, screen
 * size, device and channel identifiers, session credentials, map scale and the shared hotel and
 * location services. Other classes read and write these fields directly, with no locking.
 * isLoggedIn derives login state from the session pair, and setUserId mirrors a new user id into
 * persistent settings.
 */
package com.selvavik.hotel.data;

import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.location.LocationProvider;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.service.HotelDataService;

/**
 * 酒店应用的全局变量
 * 
 */
public final class DataConfig
{
    
    public static String lastKeyword = "";
    /**
     * 搜索关键字
     */
    public static String keyword = "";
    
    /**
     * 默认在北京坐标
     */
    public static double defaultLatitude = 39.908712;
    public static double defaultLongitude = 116.39738099999998;
    
    /**
     * FetchHugeHotelsTask reads this field and locationService on each background fetch; while
     * either is null, a fetch saves nothing.
     */
    public static HotelDataService hotelService;
    
    public static LocationProvider locationService;
    
    /**
     * <code>serverUrl</code>:服务器地址
     */
    public static String serverUrl = "http://h.example";
    
    public static int screenWidth;
    public static int screenHeight;
    public static int areaId;
    public static String cityName;
    /**
     * 分页，当前页码
     */
    public static int pageNumber = 0;
    
    /**
     * <code>pageSize</code>:分页，每一页的数量，默认取10条
     */
    public static int pageSize = 10;
    
    public static int totalPages = 0;
    
    /**
     * {@value #userId} 用户当前登录Id
     */
    public static int userId = 0;

    public static String deviceId = "";
    public static String channelId = "";
    public static String referrer = "";
    public static String packageName = "";
    public static String userAgentName = "";
    
    public static int loginType = 0;
    
    /**
     * <code>sessionId</code>:用户登录的sessionId
     */
    public static String sessionId;
    
    /**
     * <code>sessionKey</code>:用户登录的sessionKey
     */
    public static String sessionKey;
    
    /**
     * {@value #mapScale} 地图当前的比例值
     */
    public static float mapScale;
    
    public static float mapZoomLevel;
    
    public static int sortType;
    
    public static boolean offlineMode = false;
    
    /**
     * 900 seconds is 15 minutes, the same span as LocalHotelDataSource.DOWNLOAD_EXPIRY.
     */
    public static String cacheExpirySeconds = "900";
    
    public static boolean isFirstLaunch = false;
    
    public static boolean appInitialized = false;
    
    public static boolean deviceInfoInitialized = false;
    
    public static boolean hasUpdate = false;
    
    public static String appVersion;
    
    public static boolean isLoggedIn()
    {
        // Both sessionId and sessionKey must be non-null and non-empty; if either one is missing,
        // the user counts as logged out.
        return !TextUtils.isEmpty( DataConfig.sessionId ) && !TextUtils.isEmpty( DataConfig.sessionKey );
    }
    
    /**
     * 设置当前登录用户Id
     * 
     * @param newUserId
     */
    public static void setUserId(
            int newUserId )
    {
        // Only a change to a positive id is stored. With userId 5, setUserId(5), setUserId(0) and
        // setUserId(-1) do nothing, while setUserId(7) writes 7 under "uid" and then updates the
        // field, so this method cannot reset the id to 0.
        if ( DataConfig.userId != newUserId )
        {
            if ( newUserId > 0 )
            {
                SettingsStore.putIntSetting( HotelApp.getInstance(),
                        "uid",
                        newUserId );
                DataConfig.userId = newUserId;
            }
        }
    }
}
