package com.selvavik.hotel.order.view;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.selvavik.hotel.utility.EncodingUtils;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	
	final HotelFilter filter;
	
	private FilterItemClickListener(HotelFilter hotelfilter) {
		super();
		this.filter = hotelfilter;
	}

    /* synthetic */ FilterItemClickListener(HotelFilter hotelfilter, byte byte0) {
        this(hotelfilter);
    }
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The multiple-choice list has already toggled the row before this call.
        // The last row acts as "all". Checking it checks every row; unchecking it leaves the other
        // rows as they are. The checked array must hold at least getCount() entries.
        int count = parent.getCount();
        if (position == count - 1) {
            if (((CheckedTextView)view).isChecked()) {
                int i = 0;
                // With 4 rows, checking row 3 checks rows 0 to 2 and yields {true, true, true,
                // true}.
                do {
                    if (i >= count - 1) {
                        filter.checked[count - 1] = true;
                        break;
                    }
                    filter.listView.setItemChecked(i, true);
                    filter.checked[i] = true;
                    i++;
                } while (true);
            }
        } else {
            // Changing any other row always clears the "all" row.
            filter.listView.setItemChecked(count - 1, false);
            filter.checked[count - 1] = false;
            filter.checked[position] = ((CheckedTextView)view).isChecked();
        }
        // The state is saved as bits under "filterHotel". commit() writes synchronously on the
        // click thread.
        String bits = EncodingUtils.formatBits(filter.checked);
        SharedPreferences.Editor ed = filter.settings.edit();
        ed.putString("filterHotel", bits);
        ed.commit();
	}

}
