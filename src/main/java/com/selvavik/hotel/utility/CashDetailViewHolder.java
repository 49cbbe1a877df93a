/*
 * Caches the name and reminder TextViews of one cash-detail row, so recycled rows skip
 * findViewById.
 */
package com.selvavik.hotel.utility;

import android.widget.TextView;

/**
 * Default view holder
 * 
 *
 */
final class CashDetailViewHolder
{
    TextView phoneText;
    TextView remindText;
    final CashDetailAdapter adapter;

    CashDetailViewHolder(CashDetailAdapter adapter)
    {
        this.adapter = adapter;
    }
}
