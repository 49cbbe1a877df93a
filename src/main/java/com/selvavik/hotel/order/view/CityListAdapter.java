/*
 * Feeds a sectioned city list to the activity's cityList. Each MenuItem2 entry is either a HEADER
 * row, shown with its imageUrl as a section title, or a CITY row, shown with its title. Header
 * rows get a different background and are disabled, so only city rows respond to taps. Row views
 * are reused through a CityViewHolder kept in each view's tag, and scrollToCity lets a typed query
 * move the selection to a matching entry.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.ListItemType;
import com.selvavik.hotel.model.MenuItem2;

import java.util.ArrayList;

final class CityListAdapter extends BaseAdapter {

    public CityListAdapter(CityListActivity activity, ArrayList arraylist) {
        super();
        this.activity = activity;
        cities = arraylist;
        // The inflater comes from the activity and is kept for inflating rows in getView.
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Selects the first entry whose imageUrl equals s ignoring case, or contains s
     * case-sensitively. Header rows can match too. s must be non-null once an entry with an
     * imageUrl is reached. With no match, the selection stays as it was.
     */
    public final void scrollToCity(String s) {
        // A null list means there is nothing to search. The loop bound comes from getCount, which
        // reads the same list.
        if(cities != null) {
            int i = getCount();
            for(int j=0; j < i; j++) {
                MenuItem2 menuitem = cities.get(j);
                if(menuitem.imageUrl != null && (s.equalsIgnoreCase(menuitem.imageUrl) || menuitem.imageUrl.indexOf(s) >= 0)) {
                    activity.cityList.setSelection(j);
                    return;
                }
            }
        }
    }

    @Override
    public final int getCount() {
        int i;
        // A null list counts as empty, so the ListView asks for no rows and getView is not
        // reached.
        if(cities == null)
            i = 0;
        else
            i = cities.size();
        return i;
    }

    @Override
    public final Object getItem(int i) {
        Object obj;
        if(cities == null)
            obj = null;
        else
            obj = (MenuItem2)cities.get(i);
        return obj;
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so listeners must work from the position, not the id.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        CityViewHolder cityviewholder;
        // With no recycled view, citylist_item is inflated, both text views are looked up once,
        // and they are stored in the view's tag; a recycled view reuses the holder from its tag.
        if(view == null) {
            view1 = inflater.inflate(R.layout.citylist_item, null);
            cityviewholder = new CityViewHolder(this);
            cityviewholder.cityName = (TextView)view1.findViewById(R.id.city);
            cityviewholder.headerName = (TextView)view1.findViewById(R.id.head);
            view1.setTag(cityviewholder);
        } else {
            view1 = view;
            cityviewholder = (CityViewHolder)view1.getTag();
        }
        MenuItem2 menuitem = (MenuItem2)getItem(i);
        // Both text views exist in every row, and visibility picks the one that shows. The
        // background is set on every bind because a recycled row may have held the other row type.
        if(menuitem.type == ListItemType.HEADER) {
            view1.setBackgroundResource(R.color.headerBack);
            cityviewholder.headerName.setVisibility(View.VISIBLE);
            cityviewholder.cityName.setVisibility(View.GONE);
            cityviewholder.headerName.setText(menuitem.imageUrl);
        } else {
            view1.setBackgroundResource(R.drawable.list_item_selector);
            cityviewholder.headerName.setVisibility(View.GONE);
            cityviewholder.cityName.setVisibility(View.VISIBLE);
            cityviewholder.cityName.setText(menuitem.title);
        }
        return view1;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Only CITY rows are enabled, so the list delivers no clicks for HEADER rows.
        return ((MenuItem2)getItem(i)).type == ListItemType.CITY;
    }

    /**
     * Entries are read by position in list order; the constructor accepts the list as a raw
     * ArrayList.
     */
    ArrayList<MenuItem2> cities;
    LayoutInflater inflater;
    final CityListActivity activity;
}
