/*
 * One static call that hands an invite code to DataConfig.hotelService's setHeyiReferee and
 * returns its response unchanged.
 */
package com.selvavik.hotel.data.service;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * The invite-code call, through DataConfig.hotelService.
 */
public final class HotelService
{
    public static ApiResponse submitInviteCode( String code )
    {
        return DataConfig.hotelService.setHeyiReferee( code );
    }
}
