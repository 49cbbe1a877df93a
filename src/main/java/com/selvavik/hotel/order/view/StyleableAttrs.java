/*
 * Attribute id arrays for styled views and data fields. The position of an id in its array is the
 * index its value has in a TypedArray obtained with that array, so reordering entries shifts every
 * reader's index.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.order.view.R;

public final class StyleableAttrs {

    public static final int[] placeAttrs = new int[] { R.attr.latitude, R.attr.longitude,
            R.attr.address, R.attr.code, R.attr.level, R.attr.phone };

    public static final int[] softAttrs = new int[] { R.attr.id, R.attr.soft };

    public static final int[] bookingAttrs = new int[] { R.attr.beginDate, R.attr.endDate,
            R.attr.cityID, R.attr.cityName, R.attr.hotelId,
            R.attr.hotelCode, R.attr.roomSizeID, R.attr.priceCode,
            R.attr.customerNo, };

    public static final int[] huoliEditText = new int[] { R.attr.he0_hint, R.attr.he1_icon,
            R.attr.he2_reserved, R.attr.he3_headBack, R.attr.he4_noline, R.attr.he5_editable,
            R.attr.he6_showarrow, R.attr.he7_clickTip, R.attr.he8_inputType };

    public static final int[] photoStripAttrs = new int[] { R.attr.ps0_size, R.attr.ps1_spacing,
            R.attr.ps2_reserved, R.attr.ps3_padding, R.attr.ps4_background, R.attr.ps5_border };

    /**
     * An empty array, so a TypedArray obtained with it holds no values.
     */
    public static final int[] attrIdsB = new int[0];
}
