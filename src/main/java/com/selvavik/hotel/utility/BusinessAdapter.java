/*
 * Lists Place objects in an Android list view, one row per place, showing its code and name passed
 * together to EncodingUtils.joinNonNull. Rows reuse inflated views through a BusinessViewHolder
 * kept in the view tag. setItems only stores the given list reference and does not call
 * notifyDataSetChanged, so the caller refreshes the list view.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.Place;

import java.util.ArrayList;

/**
 * 商家列表适配器
 */
public final class BusinessAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    ArrayList<Place>  items;

    /**
     * 创建一个商家列表适配器。
     * 
     * @param context : 上下文
     */
    public BusinessAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置列表项。
     * 
     * @param itemList : 列表项。
     */
    public final void setItems(ArrayList<Place> itemList)
    {
        this.items = itemList;
    }

    @Override
    public final int getCount()
    {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // With a null list getCount is 0, so the list never asks for a row. Otherwise position
        // must be within the list.
        return (items == null) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        BusinessViewHolder holder = null;
        if (null == convertView)
        {
            // Inflated without a parent, so layout parameters on the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.business_item_view, null);
            holder = new BusinessViewHolder(this);
            holder.businessName = (TextView) convertView.findViewById(R.id.businessName_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BusinessViewHolder) convertView.getTag();
        }
        Place place = (Place) getItem(position);
        holder.businessName.setText(EncodingUtils.joinNonNull(new Object[]{place.getCode(), place.getName()}));
        return convertView;
    }
}
