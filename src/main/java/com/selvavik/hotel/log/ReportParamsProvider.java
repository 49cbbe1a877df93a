/*
 * Supplies extra parameters for ACRA crash reports; a() returns a new map holding a single
 * UserAgent entry.
 */
package com.selvavik.hotel.log;

import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.data.DataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 为ACRA报告提供附加参数
 * 
 */
public final class ReportParamsProvider
{
    private HotelApp app;
    
    public ReportParamsProvider( HotelApp app )
    {
        this.app = app;
    }
    
    public final Map<?, ?> a()
    {
        Map<Object, Object> params = new HashMap<Object, Object>();
        String version = DataConfig.appVersion;
        if ( TextUtils.isEmpty( version ) )
        {
            version = "3.0.0.1";
        }
        params.put( "UserAgent", version );
        return params;
    }
    
}
