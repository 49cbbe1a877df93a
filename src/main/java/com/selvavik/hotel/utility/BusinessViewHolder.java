/*
 * Caches the name TextView of one business row, so a recycled row skips findViewById.
 */
package com.selvavik.hotel.utility;

import android.widget.TextView;

/**
 * Default view holder
 * 
 *
 */
final class BusinessViewHolder
{
    TextView businessName;
    final BusinessAdapter adapter;

    BusinessViewHolder(BusinessAdapter adapter)
    {
        this.adapter = adapter;
    }
}
