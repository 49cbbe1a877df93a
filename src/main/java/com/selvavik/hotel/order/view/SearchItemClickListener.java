/*
 * Returns the tapped Place to the caller of SearchPlaceActivity. Level-0 places have their
 * coordinates converted from GCJ to Baidu form through CoordinateConverter. Level-1 places, built
 * by SearchPoiListener from Baidu search results, are left as they are. Latitude is then rounded
 * half-up to 4 decimals and longitude to 3, and the place is sent back in the "business" extra
 * with RESULT_OK before the activity exits.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.CoordinateConverter;
import com.selvavik.hotel.model.Place;

import java.math.BigDecimal;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPlaceActivity activity;

    SearchItemClickListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Any exception while picking is caught and ignored, leaving the activity open with no
        // result set.
        try {
            Place business = (Place) parent.getAdapter()
                    .getItem(pos);

            if (business.getLevel() == 0) {
                Location location = new Location("");
                location.setLatitude(business.getLatitude());
                location.setLongitude(business.getLongitude());
                Location baiduLoc = CoordinateConverter.toBaiduFromGcj(location);
                business.setLatitude(baiduLoc.getLatitude());
                business.setLongitude(baiduLoc.getLongitude());
            }
            try {
                // Example: latitude 39.915678 becomes 39.9157 and longitude 116.40449 becomes
                // 116.404. If rounding throws, the unrounded values are kept and the place is
                // still returned.
                business.setLatitude(new BigDecimal(business.getLatitude())
                        .setScale(4, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
                business.setLongitude(new BigDecimal(business.getLongitude())
                        .setScale(3, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
            } catch (Exception e1) {
            }
            Intent intent = new Intent();
            intent.putExtra("business", business);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.exit();
        } catch (Exception e) {
        }
    }
}
