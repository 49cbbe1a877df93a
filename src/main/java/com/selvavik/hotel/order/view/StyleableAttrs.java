package com.selvavik.hotel.order.view;

import com.selvavik.hotel.order.view.R;

/**
 * Attribute id arrays; styled-attribute lookups index values by position, so reordering changes
 * which index maps to which attribute.
 */
public final class StyleableAttrs {

    public static final int[] placeAttrs = new int[] { R.attr.latitude, R.attr.longitude,
            R.attr.address, R.attr.code, R.attr.level, R.attr.phone };

    public static final int[] softAttrs = new int[] { R.attr.id, R.attr.soft };

    public static final int[] bookingAttrs = new int[] { R.attr.beginDate, R.attr.endDate,
            R.attr.cityID, R.attr.cityName, R.attr.hotelId,
            R.attr.hotelCode, R.attr.roomSizeID, R.attr.priceCode,
            R.attr.customerNo, };
}
