/*
 * Backs a ListView of hotels and reveals the list page by page: getCount reports only the window
 * between start and end, and loadMore widens that window by pageSize before notifying the list.
 * getView inflates or recycles a row, keeps its child views in a HotelItemHolder, and fills in
 * name, distance, price, promotion badge, amenity icons and image from the hotel at index start +
 * position. listType chooses between two price layouts, and the promotion given to the constructor
 * adds a logo to the hotel it matches.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.e.HotelMarkerFactory;
import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.widget.RemoteImageView;

import java.text.NumberFormat;
import java.util.List;

/**
 * An adapter to back the hotel list.
 * 
 */
public final class HotelListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<Hotel> hotels;

	/**
	 * When this is 1, the price comes from the hotel's first attribute; any other value uses the
	 * cover-price layout together with the promotion badge.
	 */
	private int listType = 0;

	/**
	 * Half-open window [start, end) of hotels the list currently shows. Nothing in this class
	 * changes start from 0, so end is the row count.
	 */
	int start = 0, end = 0;

	private int pageSize = 10;

	ListView listView;

	HotelInfo promotion;

	public HotelListAdapter(Context context, ListView listView,
			List<Hotel> hotels, int listType, HotelInfo promotion) {

		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.hotels = hotels;

		this.listType = listType;

		this.promotion = promotion;

		if (hotels != null) {
			// the default page size.
			end = (hotels.size() > pageSize ? pageSize : hotels.size());
		}

		this.listView = listView;
	}

	/**
	 * @return true if more hotels can be shown
	 */
	public boolean hasMore() {
		// A null or empty list yields false; otherwise this is true while the visible window stops
		// short of the last hotel.
		if (hotels != null && hotels.size() > 0) {
			return getCount() < hotels.size();
		} else {
			return false;
		}
	}

	/**
	 * Needs a non-null hotel list. With 25 hotels, the first call moves end from 10 to 20 and
	 * returns true, and the second clamps end at 25 and returns false.
	 */
	public boolean loadMore() {

		// load more data.
		end += pageSize;
		end = Math.min(end, hotels.size());

		notifyDataSetChanged();

		return hasMore();
	}

	@Override
	public int getCount() {
		return end - start;
	}

	@Override
	public Object getItem(int position) {

		if (position >= 0 && position < getCount()) {
			// getItemId turns the row position into an index into the full list by adding start.
			return hotels.get((int) getItemId(position));
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return start + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		HotelItemHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.hotel_list_item, null);

			holder = new HotelItemHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.distanceView = (TextView) view.findViewById(R.id.distance);
			holder.priceView = (TextView) view.findViewById(R.id.price);
			holder.priceTipView = (TextView) view.findViewById(R.id.priceTip);
			holder.roomStatView = (TextView) view.findViewById(R.id.roomStat);
			holder.addressView = (TextView) view.findViewById(R.id.address_tv);
			holder.hotelImage = (RemoteImageView) view
					.findViewById(R.id.hotelImg);

			// hotel promotion.
			holder.promotionIcon = (RemoteImageView) view
					.findViewById(R.id.promotioniCon);
			// The disk cache and low-density mode are set only when the row is inflated, and
			// recycled rows keep those settings.
			holder.promotionIcon.setImageCache(HotelApp.getInstance().diskCache);
			holder.promotionIcon.setLowDensity();
			holder.wifiIcon = (ImageView) view
					.findViewById(R.id.equipmentWifi);
			holder.parkIcon = (ImageView) view
					.findViewById(R.id.equipmentPark);
			holder.subwayIcon = (ImageView) view
					.findViewById(R.id.equipmentSubway);

			view.setTag(holder);

		} else {
			holder = (HotelItemHolder) view.getTag();
			// A recycled row may still show the badge and room status of its previous hotel, and
			// the code below only switches them on when needed, so both are hidden first.
			holder.promotionIcon.setVisibility(View.GONE); // 明确的设置promotion
															// 默认隐藏
			holder.roomStatView.setVisibility(View.GONE);
		}

		Hotel hotel = (Hotel) getItem(position);

		if (hotel != null) {
			holder.nameView.setText(hotel.getAddress());

			holder.addressView.setText(hotel.getNearbyTag());

			String distance = "";
			// Only positive values are shown. The value is divided by 1000 and formatted with at
			// most one fraction digit, so a quotient of 2.46 is displayed as "2.5KM".
			if (hotel.getRating() > 0) {
				NumberFormat nf = NumberFormat.getNumberInstance();

				nf.setMaximumFractionDigits(1);
				nf.setMinimumFractionDigits(0);

				distance = nf.format(hotel.getRating() / 1000) + "KM";
			}
			holder.distanceView.setText(distance);

			// Attribute layout: the first attribute provides the price and its unit, and the "起"
			// tip is never shown here.
			if (listType == 1) {

				holder.priceTipView.setVisibility(View.GONE);

				if (hotel.getAttributes() != null
						&& hotel.getAttributes().size() > 0) {

					Attribute attr = hotel.getAttributes().get(0);

					// If the value or the unit is empty, the row falls back to the muted "未知" text
					// and no room status.
					if (TextUtils.isEmpty(attr.getValue())
							|| TextUtils.isEmpty(attr.getUnit())) {

						holder.priceView
								.setTextColor(-6711146);

						holder.priceView.setText("未知");
						holder.roomStatView.setVisibility(View.GONE);
					} else {
						holder.priceView
								.setTextColor(-13421773);

						String price = "￥" + attr.getValue();
						holder.priceView.setText(price);

						holder.roomStatView.setVisibility(View.VISIBLE);
						holder.roomStatView.setText(attr.getUnit());
					}
				} else {
					holder.priceView.setTextColor(-6711146);
					holder.priceView.setText("未知");
					holder.roomStatView.setVisibility(View.GONE);
				}

			} else {
				
				// show hotel price
				String price = hotel.getCover();
				if (!TextUtils.isEmpty(price)) {
					
					holder.priceTipView.setVisibility(View.VISIBLE);
					
					// Level 0 shows the cover text in the room-status view, puts "￥" plus the
					// tagline in the price view, and adds the "起" tip.
					if (hotel.getLevel() == 0) {
						holder.roomStatView.setVisibility(View.VISIBLE);
						holder.roomStatView.setText(price);
						
						price = "￥" + hotel.getTagline();
						
						holder.priceView.setTextColor(-13421773);
						holder.priceView.setText(price);
						
						holder.priceTipView.setText("起");
					} else if(hotel.getLevel() == 1){
						holder.priceView.setTextColor(-13421773);
						
						// Level 1 splits the cover text at "起": "￥199起" gives index 4, so "￥199"
						// is shown with a separate "起" tip. An index of 0 or -1 (not found) shows
						// the whole text and hides the tip.
						int startPosition = price.indexOf("起");
						
						if (startPosition > 0 && startPosition < price.length()) {
							holder.priceView.setText(price.substring(0, startPosition));
							holder.priceTipView.setText("起");
						} else {
							holder.priceTipView.setVisibility(View.GONE);
							holder.priceView.setText(price);
						}
						
						holder.roomStatView.setVisibility(View.GONE);
					}
				} else {
					holder.priceTipView.setVisibility(View.GONE);
					holder.priceView.setTextColor(-6711146);
					holder.priceView.setText(" 未知 ");
				}

				// The badge appears only when the promotion's status is 1 and its address equals
				// the hotel's short code. The reset above hides it for every other hotel.
				if (promotion != null
						&& promotion.getStatus() == 1
						&& TextUtils.equals(promotion.getAddress(),
								hotel.getShortCode())) {
					holder.promotionIcon.setVisibility(View.VISIBLE);
					holder.promotionIcon.loadImage(promotion.getLogo());
				}
			}
			
			if (holder != null && hotel != null) {
				// Each of the three amenity icons follows its own counter: a value of 0 hides the
				// icon, and any other value shows the matching drawable.
				if (hotel.getPriceLevel() == 0) {
					holder.wifiIcon.setVisibility(View.GONE);
					
				} else{
					holder.wifiIcon.setVisibility(View.VISIBLE); 
					holder.wifiIcon.setImageResource(R.drawable.hotel_equipment_wifi);
				}
				
				if (hotel.getRoomCount() == 0) {
					holder.parkIcon.setVisibility(View.GONE);
				} else {
					holder.parkIcon.setVisibility(View.VISIBLE); 
					holder.parkIcon.setImageResource(R.drawable.hotel_equipment_park);
				}
				
				if (hotel.getReviewCount() == 0) {
					holder.subwayIcon.setVisibility(View.GONE);
				} else {
					holder.subwayIcon.setVisibility(View.VISIBLE);
					holder.subwayIcon.setImageResource(R.drawable.hotel_equipment_subway);
				}
				
			}

			// set hotel main image.
			final String code = hotel.getCode();
			// A drawable from HotelMarkerFactory for the hotel code takes priority over the remote
			// brand image.
			Drawable drawable = HotelMarkerFactory.getCityDrawable(
					inflater.getContext(), code);

			if (drawable != null) {
				holder.hotelImage.setImageDrawable(drawable);
			} else { // replace above with chain image
				// Fallback: the brand is looked up in the shared chain cache by short code and its
				// label is loaded as an image. When no brand matches, hotelImage is left as it is.
				Choice brand = HotelApp.chainData.getBrand(hotel.getShortCode());
				if (brand != null) {
					holder.hotelImage.loadImageWithDefault(brand.getLabel(),
							position, listView);
				}
			}
		}

		return view;
	}

}
