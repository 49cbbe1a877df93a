/*
 * Binds the hotels in FavoriteList.favorites to rows of favorite_list_item. Each row shows three
 * equipment icons, two text lines, a price, a distance from the last known location, and an image.
 * The image is either a local drawable chosen by the hotel's code or a remote image loaded into a
 * RemoteImageView. getItem and getItemId return no data, so the hotels are read only through
 * favoriteList. Row views are reused through a FavoriteViewHolder kept in each view's tag.
 */
package com.selvavik.hotel.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.data.HotelDataBase;
import com.selvavik.hotel.e.HotelMarkerFactory;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.RemoteImageView;

import java.text.NumberFormat;

/**
 * The Hotel Collection Adapter
 */
public final class FavoriteAdapter extends BaseAdapter {

    public FavoriteAdapter(FavoriteList myfavoritelist, Context context) {
        super();
        favoriteList = myfavoritelist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count reads the shared favorites list live, so any removal has to be followed by
        // notifyDataSetChanged.
        return favoriteList.favorites.size();
    }

    @Override
    public final Object getItem(int item) {
        // Returns null for every position; code that needs a hotel reads favoriteList.favorites
        // instead.
        return null;
    }

    @Override
    public final long getItemId(int item) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        FavoriteViewHolder favoriteviewholder;
        View view;
        Hotel hotel;
        // All eight child views are inflated and looked up only when no recycled row is passed in.
        if (convertView == null) {
            View view1 = inflater.inflate(R.layout.favorite_list_item, null);
            favoriteviewholder = new FavoriteViewHolder(this);
            favoriteviewholder.hotelImage = (ImageView) view1.findViewById(R.id.favoriteHotelImage);
            favoriteviewholder.addressText = (TextView) view1.findViewById(R.id.favoriteHotelAddress);
            favoriteviewholder.nameText = (TextView) view1.findViewById(R.id.favoriteHotelName);
            favoriteviewholder.distanceText = (TextView) view1.findViewById(R.id.distance_tv);
            favoriteviewholder.priceText = (TextView) view1.findViewById(R.id.price_tv);
            favoriteviewholder.wifiIcon = (ImageView) view1.findViewById(R.id.equipmentWifi);
            favoriteviewholder.parkIcon = (ImageView) view1.findViewById(R.id.equipmentPark);
            favoriteviewholder.subwayIcon = (ImageView) view1.findViewById(R.id.equipmentSubway);
            view1.setTag(favoriteviewholder);
            view = view1;
        } else {
            view = convertView;
            favoriteviewholder = (FavoriteViewHolder) view.getTag();
        }

        // A null hotel leaves the row as it was inflated or recycled.
        hotel = favoriteList.favorites.get(position);

        /* Layout display */
        if (hotel != null) {
            if (favoriteviewholder != null && hotel != null) {
                // Each icon uses its "none" drawable when the matching getter returns 0:
                // getPriceLevel for wifi, getRoomCount for park, getReviewCount for subway.
                if (hotel.getPriceLevel() == 0)
                    favoriteviewholder.wifiIcon.setImageResource(R.drawable.hotel_equipment_wifi_none);
                else
                    favoriteviewholder.wifiIcon.setImageResource(R.drawable.hotel_equipment_wifi);

                if (hotel.getRoomCount() == 0) {
                    favoriteviewholder.parkIcon.setImageResource(R.drawable.hotel_equipment_park_none);
                }
                else {
                    favoriteviewholder.parkIcon.setImageResource(R.drawable.hotel_equipment_park);
                }

                if (hotel.getReviewCount() == 0) {
                    favoriteviewholder.subwayIcon.setImageResource(R.drawable.hotel_equipment_subway_none);
                }
                else {
                    favoriteviewholder.subwayIcon.setImageResource(R.drawable.hotel_equipment_subway);
                }
            }
            /* Hotel title */      
            favoriteviewholder.nameText.setText(hotel.getPhone());

            /* Address text */
            favoriteviewholder.addressText.setText(hotel.getNearbyTag());
            String minPrice = hotel.getTagline();
            // An empty tagline sets the price text to "", so a recycled row keeps no old price.
            if (!TextUtils.isEmpty(minPrice)) {
                /* price text */
                favoriteviewholder.priceText.setText(minPrice);
            } else {
                favoriteviewholder.priceText.setText("");
            }

            /* distance from the current location */
            Location location = DataConfig.locationService.getLastLocation();
            // The distance is set only when there is a last location and the distance is positive;
            // otherwise distanceText is left as it is.
            if (location != null) {
                float distanceMeters = HotelDataBase.distanceMeters(location.getLatitude(), location.getLongitude(), hotel.getLatitude(), hotel.getLongitude());
                if (distanceMeters > 0.0F) {
                    NumberFormat numberformat = NumberFormat.getNumberInstance();
                    numberformat.setMaximumFractionDigits(1);
                    numberformat.setMinimumFractionDigits(0);
                    // Example: 2345 m becomes 2.345, which formats with at most one fraction digit
                    // as 2.3KM, and 3000 m gives 3KM. Separators follow the default locale.
                    String dist = (new StringBuilder()).append(numberformat.format(distanceMeters / 1000F)).append("KM").toString();
                    favoriteviewholder.distanceText.setText(dist);
                }
            }
            String cityCode = hotel.getCode();
            Drawable drawable = HotelMarkerFactory.getCityDrawable(inflater.getContext(), cityCode);
            // A local drawable for the code is used first. Otherwise the district name is set as
            // the image view's tag and passed to loadImage on that same view, cast to
            // RemoteImageView.
            if (drawable != null) {
                favoriteviewholder.hotelImage.setImageDrawable(drawable);
            }
            else {
                com.query.ViewFinder viewfinder = new com.query.ViewFinder(view);
                favoriteviewholder.hotelImage.setTag(hotel.getDistrictName());
                ((RemoteImageView) viewfinder.find(R.id.favoriteHotelImage).getView()).loadImage(hotel.getDistrictName());
            }
        }
        return view;
    }

    private LayoutInflater inflater;
    /**
     * Shared with RemoveFavoriteCallback, which removes entries from favorites and calls
     * notifyDataSetChanged on favoriteList.adapter.
     */
    final FavoriteList favoriteList;
}
