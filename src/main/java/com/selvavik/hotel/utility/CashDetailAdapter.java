/*
 * Backs a list of CountedName rows, each showing the item's name and a reminder label. A count of
 * exactly 1 ties two behaviours together: isEnabled makes that row unclickable and getView hides
 * its reminder, so the two checks must change together. Rows alternate background colour by
 * position and reuse views through a CashDetailViewHolder stored in the view tag.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.CountedName;

import java.util.ArrayList;

/**
 * 列表项目适配器。
 * 
 */
public final class CashDetailAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    ArrayList<CountedName>  items;
    int             mode;

    /**
     * 创建一个列表适配器。
     * 
     * @param context : 上下文
     * @param mode : 模式
     */
    public CashDetailAdapter(Context context, int mode)
    {
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * 设置列表项。
     * 
     * @param itemList : 列表项。
     */
    public final void setItems(ArrayList<CountedName> itemList)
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
        return (items == null) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        CountedName item = (CountedName) getItem(position);
        // A missing item counts as enabled. Counts 0 or 2 leave the row enabled; only 1 disables
        // it.
        return item == null || item.getCount() != 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CashDetailViewHolder holder = null;
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.cash_detail_item, null);
            holder = new CashDetailViewHolder(this);
            holder.phoneText = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.remindText = (TextView) convertView.findViewById(R.id.remind_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CashDetailViewHolder) convertView.getTag();
        }
        // The background is set on every bind because a recycled view keeps the colour of its
        // previous position. Even positions get 0xffebeff2, odd ones opaque white.
        if(position%2 == 0)
        {
            convertView.setBackgroundColor(0xffebeff2);
        }
        else
        {
            convertView.setBackgroundColor(0xffffffff);
        }
        CountedName item = (CountedName) getItem(position);
        if(item != null && holder != null)
        {
            holder.phoneText.setText(item.getName());
        }
        // Hides the reminder for count 1 and shows it otherwise. Both branches are needed because
        // a recycled row may carry the other state.
        if (item.getCount() == 1)
        {
            holder.remindText.setVisibility(View.GONE);
        }
        else
        {
            holder.remindText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
