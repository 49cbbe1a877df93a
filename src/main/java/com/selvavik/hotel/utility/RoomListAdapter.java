/*
 * Backs the room list of one hotel's detail screen. It shows the hotel detail's room types,
 * limited to three while collapsed, followed by one footer row. Room rows show the struck-through
 * and member prices plus a booking control or status chosen from each room's guest count. The
 * footer row carries the last-update tip, the favourite and share buttons, and a "show all" link.
 * Each button gets a small listener class that reads the callbacks stored in this adapter at click
 * time, so those fields must stay visible within the package.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelDetail2;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.order.view.R;

/**
 * This is the adapter of the room list of a hotel.
 * 
 */
public final class RoomListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private HotelDetail2 roomInfo;
	Hotel hotel;
	/**
	 * These four callbacks are package-private so the click listener classes can reach them. Each
	 * listener checks for null before calling.
	 */
	ModelCallback bookListener;
	ShareListener shareListener;
	FavoriteClickListener favListener;
	MoreRoomsListener moreRoomsListener;

	//default is 0, compact state. to see all room types, set it to 1.
	int expandState = 0;
	
	/**
	 * The Context kept from the constructor.
	 */
	Context context;

	/**
	 * Constructor method.
	 */
	public RoomListAdapter(Context context, Hotel hotel, ModelCallback bookListener, FavoriteClickListener favListener, ShareListener listener, MoreRoomsListener moreListener) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.hotel = hotel;
		
		if (hotel != null) {
			roomInfo = hotel.getDetail();
		}
		
		this.bookListener = bookListener;
		this.favListener = favListener;
		this.shareListener = listener;
		this.moreRoomsListener = moreListener;
		
		this.context = context;
	}

	@Override
	public int getCount() {
		// No room types gives 0 rows. Otherwise the count is the visible room count plus the
		// footer: with 5 room types, collapsed gives 3 + 1 = 4 rows and expanded gives 6.
		int count = 0;
		if (roomInfo != null && roomInfo.getRoomTypes() != null && roomInfo.getRoomTypes().size() != 0) {
			if (0 == expandState) {
				count = Math.min(3, roomInfo.getRoomTypes().size());
			} else {
				count = roomInfo.getRoomTypes().size();
			}
			
			count += 1; //setting add one item.
		}
		
		return count;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the list is not refreshed by this call.
	 */
	public void expand(){
		expandState = 1;
	}
	
	/**
	 * 1 - state flips between 0 and 1, and the list refreshes right away.
	 */
	public void toggleExpand() {
		expandState = (1 - expandState);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		Object room = null;
		// Bounded by the room list, not by getCount, so the footer row in the expanded state
		// returns null.
		if (roomInfo != null && roomInfo.getRoomTypes() != null && position < roomInfo.getRoomTypes().size() && position >= 0) {
			room = roomInfo.getRoomTypes().get(position);
		}

		return room;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The last row (count - 1) is type 2, the footer, and every earlier row is type 1, a room.
		int type = (position < getCount() - 1? 1: 2);
		
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Declares three view types even though getItemViewType returns only 1 or 2.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (roomInfo != null && roomInfo.getRoomTypes() != null && roomInfo.getRoomTypes().size() != 0) {
			int type = getItemViewType(position);
			DetailViewHolder holder;
			// Only a new row is inflated and wired up. A recycled convertView already carries its
			// holder, and it has the same type because the list recycles by view type.
			if (convertView == null) {
				if (type == 1) {
					view = inflater.inflate(R.layout.hotel_bed,  null);
					
					holder = new DetailViewHolder(this);
					holder.titleView = (TextView) view.findViewById(R.id.bedType);
					holder.addressView = (TextView) view.findViewById(R.id.bedMarketPrice);
					// The strike-through flag is set on the shared Paint once, at inflation, and
					// survives recycling.
					holder.addressView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.addressView.getPaint().setAntiAlias(true);
					holder.priceView = (TextView) view.findViewById(R.id.bedMemberPrice);
					holder.distanceView = (TextView) view.findViewById(R.id.order_btn);
					holder.countView = (TextView) view.findViewById(R.id.full_room);
					holder.footerView = view.findViewById(R.id.telOrder);
					holder.commentView = (TextView) view.findViewById(R.id.telOrder_tv);
					
					view.setTag(holder);
				} else if (type == 2) {
					view = inflater.inflate(R.layout.hotel_bed_tip, null);
					holder = new DetailViewHolder(this);
					holder.ratingView = (TextView) view.findViewById(R.id.hotelTip);
					holder.ratingContainer = view
							.findViewById(R.id.fav_btn);
					holder.thumbnailView = (ImageView) view
							.findViewById(R.id.favImg);
					holder.tagView = (TextView) view.findViewById(R.id.favTv);
					// The favourite icon and label are chosen here, when the footer is inflated,
					// from the hotel's state at that moment.
					if (hotel.isFavorite()) {
						holder.thumbnailView
								.setImageResource(R.drawable.hotel_fav_cancel_btn);
						holder.tagView.setText("取消收藏");
					} else {
						holder.thumbnailView
								.setImageResource(R.drawable.hotel_fav_btn);
						holder.tagView.setText("收 藏");
					}
					// The share and favourite buttons also get ViewUtils.prepareClickable below.
					holder.ratingContainer.setOnClickListener(new FavClickListener(this, holder));
					
					holder.divider = view.findViewById(R.id.share_btn);
					holder.divider.setOnClickListener(new ShareClickListener2(this));
					
					holder.statusView = (TextView) view.findViewById(R.id.fodeBedTv);
					// This only calls moreRoomsListener. The adapter changes expandState only when
					// toggleExpand or expand is called.
					holder.statusView.setOnClickListener(new MoreRoomsClickListener(this, holder));
					
					//attach the filter to views.
					ViewUtils.prepareClickable(holder.ratingContainer);
					ViewUtils.prepareClickable(holder.divider);
										
					view.setTag(holder);
				}
				
				convertView = view;
			}
			
			// The holder is read from convertView, which is either the recycled row or the one
			// just inflated.
			holder = (DetailViewHolder) convertView.getTag();
			
			if (type == 0) {
				holder.titleView.setText(inflater.getContext().getResources().getString(R.string.bed_type));
				holder.addressView.setText(inflater.getContext().getResources().getString(R.string.market_price));
				holder.priceView.setText(inflater.getContext().getResources().getString(R.string.member_price));
			} else if (type == 1) { //type means single room/bed
				// Room rows map their position straight into the room type list, which works
				// because the footer is always the last row.
				RoomType room = roomInfo.getRoomTypes().get(position);
				holder.titleView.setText(room.getCode()); 
				
				// The market price shows "-" when it is empty or identical to the member price
				// (getBedType).
				if (TextUtils.isEmpty(room.getPriceText()) || TextUtils.equals(room.getPriceText(), room.getBedType())) {
					holder.addressView.setText("-");
				} else {
					holder.addressView.setText(room.getPriceText());
				}
				holder.priceView.setText(room.getBedType());
				
				holder.distanceView.setVisibility(View.GONE);
				holder.footerView.setVisibility(View.GONE);
				
				holder.countView.setVisibility(View.GONE);
				
				// All three controls are hidden first, because a recycled row may still show the
				// controls of another room.
				if (room.getGuestCount() == 1) { //available is one.
					
					// For a selected hotel, the inline button shows getArea() as its text and
					// books through BedBookClickListener. Otherwise the footer view shows "预订" and
					// uses BedTelClickListener.
					if (hotel.isSelected()) {

						holder.distanceView.setText(room.getArea());
						holder.distanceView.setVisibility(View.VISIBLE);
						holder.footerView.setVisibility(View.GONE);
						
						holder.countView.setVisibility(View.GONE);
						
						//add book job method.
						holder.distanceView.setOnClickListener(new BedBookClickListener(this, room, position));
					} else {
						holder.footerView.setVisibility(View.VISIBLE);
						holder.commentView.setText("预订");
						holder.distanceView.setVisibility(View.GONE);
						holder.countView.setVisibility(View.GONE);
						
						//add book tel method.
						holder.footerView.setOnClickListener(new BedTelClickListener(this, room, position));
					}

				} else if (room.getGuestCount() == 0) {
					//0 is not available, and 1 is availble.
					
					holder.distanceView.setVisibility(View.GONE);
					holder.footerView.setVisibility(View.GONE);
					
					// A guest count of 0 shows getArea() as a status text instead of a button.
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText(room.getArea());
				} else { //any other value means unknown room status.
					holder.distanceView.setVisibility(View.GONE);
					holder.footerView.setVisibility(View.GONE);
					
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText("未知房态");
				}
			} else {
				// The update text comes from DateUtils using the detail's getEmail() value,
				// followed by the pull-to-refresh hint.
				String tips = DateUtils.getLastUpdateText(roomInfo.getEmail())+ " 下拉刷新房态";
				if (!TextUtils.isEmpty(tips)) {
					holder.ratingView.setText(tips);
				}
				
				// The "查看全部房型" link appears only when more than three room types exist and the
				// list is collapsed.
				if (roomInfo != null && roomInfo.getRoomTypes() != null && roomInfo.getRoomTypes().size() > 3) {
					if (0 == expandState) { //switch to view more room types.
						holder.statusView.setText("查看全部房型");
						holder.statusView.setVisibility(View.VISIBLE);
					} else {
						holder.statusView.setVisibility(View.GONE);
					}
				} else {
					holder.statusView.setVisibility(View.GONE);
				}
			}
		}

		// getCount is 0 when there are no room types, so the list asks for no rows in that case.
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only type-1 room rows respond to list item clicks. The footer relies on its own button
		// listeners.
		return (getItemViewType(position) == 1);//only room rows are clickable.
	}
	
	/**
	 * A null hotel keeps the previous roomInfo, and the list is not notified here.
	 */
	public void setHotel(Hotel hotel){
		this.hotel = hotel;
		
		if (hotel != null) {
			this.roomInfo = hotel.getDetail();
		}
		
	}
}
