/*
 * Screen for one hotel passed in the launching Intent, with one of two layouts chosen by the
 * "mode" extra. Mode 0 inflates a room list with check-in and check-out dates, a favourite lookup
 * and promotions; any other value inflates a part-time room view with a single price. onCreate
 * reads the extras, binds views and decides whether rooms show at once or behind a loading view,
 * and a true "isNullHotel" extra makes it call refreshRooms. refreshRooms goes through loadRooms
 * to a NearbyHotelTask that reports to roomCallback. The static helpers take the activity as an
 * argument and change its package-visible fields, so shared state such as orderForm, hotel and the
 * optional views can be driven from outside. The shake detector runs only between onResume and
 * onPause, and the call listener and the receiver are released in onDestroy.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.e.HotelMarkerFactory;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.HotelDetail2;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.Amenity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.NearbyHotelTask;
import com.selvavik.hotel.task.TaskStatus;
import com.selvavik.hotel.task.SubmitOrderTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.CallStateListener;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.RoomListAdapter;
import com.selvavik.hotel.utility.ShakeDetector;
import com.selvavik.hotel.utility.ShakeListener;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.widget.CalenderView;
import com.selvavik.hotel.widget.MyPullToRefreshListView;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 酒店详情界面
 */
public class HotelDetail extends HuoliActivity implements View.OnClickListener, ShakeListener{
	private static final int[] dayDrawables = {R.drawable.day1, R.drawable.day2,
											   R.drawable.day3, R.drawable.day4,
											   R.drawable.day5, R.drawable.day6,
											   R.drawable.day7};
	/**
	 * 0 selects the room-list layout and any other value the part-time layout. loadRooms reads it
	 * again to choose which progress view to show.
	 */
	int mode = 0;
	
	View addressView;
	ViewStub failViewStub;
	MyPullToRefreshListView roomList;
	ImageView wifiImage;
	ImageView parkImage;
	ImageView subwayImage;
	View serviceView;
	String islandOrderDate;
	ViewGroup loadingView;
	PromotionbarView promotionBar;
	View warnBarView;
	TextView warnBarText;
	View warnBarContainer;
	ViewGroup detailParent;
	private Intent intent;
	Hotel hotel;
	private Hotel lastHotel;
	BookingRequest orderForm;
	/**弹出窗口*/
	PopupWindow servicePopup;
	private TextView serviceContent;
	CalenderPopup calendarDialog;
	private TextView addressText;
	private TextView priceText;
	private TextView timeText;
	/**
	 * Defaults to true and is replaced from the Intent in onCreate. If it is still true at the end
	 * of onCreate, rooms are loaded with type "f". clearNullHotel sets it to false.
	 */
	boolean isNullHotel = true;
	
	TitleBar titleBar;
	DetailOrderCallback hotelAdapter;
	/**
	 * At most one room task is kept: loadRooms cancels an unfinished one before creating the next.
	 */
	NearbyHotelTask roomTask;
	
	String hotelIdStr;
	String hotelKey;
	String hotelCity;
	/**
	 * Read from the "curLat" and "curLnt" extras. They reach the task only when showProgress is
	 * true.
	 */
	String curLat;
	String curLng;
	/** 自主摇一摇提醒 */
	private Vibrator vibrator;
	/** 通话状态监听 */
	CallStateListener phoneListener;
	ShakeDetector locationHelper;
	TelephonyManager telephonyManager;
	/**
	 * Time in milliseconds of the last shake that was acted on. onShake ignores shakes within 1000
	 * ms of it.
	 */
	long lastShakeTime = 0;
	RoomListAdapter roomAdapter;
	View partRoomView;
	View partRoomProgress;
	View partRoomLoading;
	AsyncLogger statistics;
	RemoteImageView hotelImage;
	TextView loadingText;
	TextView inDateMon;
	TextView inDateWeek;
	TextView inDateTip;
	TextView outDateMon;
	TextView outDateWeek;
	TextView outDateTip;
	View adrArrow;
	/**
	 * Created once per activity and handed to every room task that loadRooms starts.
	 */
	private DetailLoadCallback roomCallback = new DetailLoadCallback(this);
	BroadcastReceiver orderFinishReceiver;
	/**点击加载 是否显示progress*/
	boolean showProgress = true;
	/** 首次加载，失败后不再上报 */
	boolean loading = true;
	/** 拨打电话时上报的统计码 */
	String statCode;
	View telAskView;
	boolean canShake = true;

	/** 显示酒店的促销信息 */
	static void showPromotions(HotelDetail detail, Hotel hotel) {
		// Runs only when the hotel has a short code. Any exception from the promotion lookup or
		// the bar is swallowed, so a failure leaves the bar as it was.
		try {
			if (hotel != null && hotel.getShortCode() != null) {
				ArrayList<HotelInfo> promotions = HotelApp.getInstance().requestHelper.filterPromotions(hotel.getShortCode());
				detail.promotionBar.setPromotions(promotions);
				detail.promotionBar.startAutoScroll();
				detail.promotionBar.setOnClickListener(new PromotionClickListener2(detail));
			}
		} catch (Exception e) {}
	}

	/** 预订选中的房型：已登录时先校验订单，否则进入订单填写页 */
	static void orderRoom(HotelDetail detail, RoomType roomType) {
		// Copies values of the chosen room type into the shared orderForm, then resets its
		// selection. The form is the one built in onCreate, so hotel and orderForm must both be
		// set before this is called.
		AsyncLogger.log("65");
		RequestIdGenerator.updateRequestId(1);
		detail.orderForm.setHotelId(detail.hotel.getCode());
		detail.orderForm.setRmType(roomType.getBreakfast());
		detail.orderForm.setRoomDesc(roomType.getCode());
		String price = roomType.getBedType();
		detail.orderForm.setRateName(price);
		detail.orderForm.setTotalPrice(price);
		detail.orderForm.resetSelection();
		detail.orderForm.setHotelName(detail.hotel.getPhone());
		// Logged-in users get guest fields from stored user info and the order is checked by
		// SubmitOrderTask. Anyone else goes straight to the order input screen with the form and
		// hotel.
		if (DataConfig.isLoggedIn()) {
			HotelBrief user = SettingsStore.loadUserInfo(detail);
			detail.orderForm.setGstName(user.getStreet());
			detail.orderForm.setMobile(user.getCity());
			detail.orderForm.setEmail(user.getDistrict());
			String rankKey = "";
			String rankDesc = "";
			String rankRebate = "";
			// Rank defaults come from the first amenity when the list is non-empty, otherwise they
			// stay empty strings.
			if (detail.hotel.getAmenities() != null && detail.hotel.getAmenities().size() > 0) {
				Amenity rank = detail.hotel.getAmenities().get(0);
				rankKey = rank.getCode();
				rankDesc = rank.getName();
				rankRebate = rank.getType();
			}
			// A stored setting overrides each default. The key is a prefix plus the hotel short
			// code: for short code "X1" it reads "userrank_keyX1" and falls back to rankKey.
			detail.orderForm.setRateCode(SettingsStore.getStringSetting(detail, "userrank_key" + detail.hotel.getShortCode(), rankKey));
			detail.orderForm.setRoomName(SettingsStore.getStringSetting(detail, "userrank_des" + detail.hotel.getShortCode(), rankDesc));
			detail.orderForm.setRoomCode(SettingsStore.getStringSetting(detail, "userrank_rebeat" + detail.hotel.getShortCode(), rankRebate));
			new SubmitOrderTask(detail, detail.getString(R.string.verifyOrderWaiting),
					detail.orderForm, new OrderCheckCallback(detail)).execute(new Void[0]);
		} else {
			OrderFormInputActivity.start(detail, detail.orderForm, detail.hotel);
		}
	}

	/** 监听拨打酒店电话后的通话状态 */
	static void listenCallState(HotelDetail detail, String phone) {
		// Does nothing without a hotel. The manager is kept in a field so onDestroy can stop
		// listening. The dialed number is set before listen so the listener has it when the first
		// call-state event arrives.
		if (detail.hotel != null) {
			detail.telephonyManager = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
			detail.phoneListener.setDialedNumber(phone);
			detail.telephonyManager.listen(detail.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/** 显示或隐藏酒店提示条 */
	static void showWarning(HotelDetail detail, Hotel hotel) {
		try {
			if (hotel != null) {
				if (!TextUtils.isEmpty(hotel.getName())) {
					// A ViewStub can be inflated only once, so the inflated bar and its views are
					// cached in fields and later calls reuse them.
					if (detail.warnBarText == null || detail.warnBarView == null) {
						View view = ((ViewStub) detail.findViewById(R.id.warn_bar_view)).inflate();
						detail.warnBarView = view;
						detail.warnBarContainer = view.findViewById(R.id.bar_view);
						detail.warnBarText = (TextView) view.findViewById(R.id.bar_tv);
					}
					if (detail.warnBarContainer != null) {
						detail.warnBarContainer.setVisibility(View.VISIBLE);
					}
					detail.warnBarText.setVisibility(View.VISIBLE);
					detail.warnBarText.setText(hotel.getName());
				} else if (detail.warnBarContainer != null) {
					detail.warnBarContainer.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {}
	}

	/** 可预订的房型排在前面，其余保持原有顺序 */
	static void sortRoomTypes(Hotel hotel) {
		if (hotel != null) {
			HotelDetail2 detailInfo = hotel.getDetail();
			if (detailInfo != null && detailInfo.getRoomTypes() != null) {
				ArrayList<RoomType> roomTypes = detailInfo.getRoomTypes();
				// Stable partition: room types with guest count 1 go first and the rest follow,
				// each group keeping its input order. With A(1), B(2), C(1), D(3) the steps give
				// [A], [A,B], [A,C,B], [A,C,B,D]. The result replaces the detail's list.
				ArrayList<RoomType> sorted = new ArrayList<>(roomTypes.size());
				int otherCount = 0;
				int bookableCount = 0;
				for (RoomType roomType : roomTypes) {
					if (roomType.getGuestCount() == 1) {
						sorted.add(bookableCount, roomType);
						bookableCount++;
						continue;
					}
					sorted.add(otherCount + bookableCount, roomType);
					otherCount++;
				}
				detailInfo.setRoomTypes(sorted);
			}
		}
	}

	static void showActionDialog(HotelDetail detail) {
		// Each contact-dialog button gets its own listener, told apart by the index argument.
		HotelActions.showContactDialog(detail, detail.hotel, new PhoneClickListener(detail, 0), new PhoneClickListener(detail, 1));
	}

	static void noop() {}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean clearNullHotel(HotelDetail detail) {
		detail.isNullHotel = false;
		return false;
	}

	/** 加载失败时显示电话咨询界面 */
	static void showFailView(HotelDetail detail) {
		// Keeps the list container visible but hides its list, so the fail view shows in its
		// place. failViewStub and roomList are bound only in mode 0.
		if (detail.loadingView != null) {
			detail.loadingView.setVisibility(View.GONE);
		}
		detail.roomList.setVisibility(View.VISIBLE);
		detail.roomList.setListVisibility(View.GONE);
		// Inflated once for the same ViewStub reason; later calls only make the cached view
		// visible again.
		if (detail.telAskView == null) {
			detail.telAskView = detail.failViewStub.inflate();
			detail.telAskView.findViewById(R.id.telAsk).setOnClickListener(new ReportClickListener(detail));
			detail.telAskView.setClickable(true);
		}
		detail.telAskView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate( Bundle si ) {
		super.onCreate( si );
		setContentView( R.layout.hotel_detail );
		//初始化震动
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Built here but started only in onResume and stopped in onPause.
		locationHelper = new ShakeDetector(this);
		locationHelper.setListener(this);
		findViewById(R.id.contentView).setDrawingCacheEnabled(false);
		hotelAdapter = new DetailOrderCallback(this);
		//创建电话状态监听
		phoneListener = new CallStateListener(this);
		statistics = HotelApp.getInstance().analytics;
		
		//获取上个界面传递过来的数值 
		intent = getIntent();
		// May be null if the extra is missing; then all the view setup below is skipped.
		hotel = (Hotel) intent.getSerializableExtra("com.selvavik.hotel.view.HOTELDETAIL_HOTEL");
		// Any failure while reading extras is swallowed, leaving the field defaults.
		try{
			mode = intent.getIntExtra("mode", 0);
			isNullHotel = intent.getBooleanExtra("isNullHotel", true);
			curLat = intent.getStringExtra("curLat");
			curLng = intent.getStringExtra("curLnt");
			// The receiver is registered only when "closeAfterOrder" is true, and onDestroy
			// unregisters it only if it exists. start passes false and startForResult omits it.
			if( intent.getBooleanExtra("closeAfterOrder", false)) {
				orderFinishReceiver = new DetailFinishReceiver(this);
				registerReceiver(orderFinishReceiver, new IntentFilter("com.selvavik.hotel.view.OrderBaseActivity.ORDER_FINISH_BROADCAST"));
			}
		} catch(Exception e) {
		}
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setLeftListener(new DetailRefreshClickListener(this, (byte) 0));
		
		addressText = (TextView)findViewById(R.id.hotelAddress_tv);
		
		adrArrow = findViewById(R.id.adrArrow);
		hotelImage = (RemoteImageView) findViewById(R.id.hotelDetailImg);
		hotelImage.setOnClickListener(this);
		addressView = findViewById(R.id.addressView);
		serviceView = findViewById(R.id.hotelServiceView);
		wifiImage = (ImageView) findViewById(R.id.equipmentWifi);
		parkImage = (ImageView) findViewById(R.id.equipmentPark);
		subwayImage = (ImageView) findViewById(R.id.equipmentSubway);
		serviceView.setOnClickListener(this);
		// All remaining setup needs a hotel.
		if(hotel != null) {
			// Taken from the hotel level. loadRooms passes it with the coordinates as task
			// filters.
			hotelIdStr = String.valueOf(hotel.getLevel());
		
			//设置酒店标题等信息
			showHotelInfo(hotel);
		
			// The form's arrival and departure dates seed the calendar popup below. showDates
			// later overwrites them.
			orderForm = new BookingRequest(hotel);
			// Baseline that setHotel compares new hotels against.
			this.lastHotel = hotel;
			hotelKey = hotel.getCheckIn();
			hotelCity = hotel.getCheckOut();
			//酒店特色服务弹出框的填充
			LayoutInflater layoutInflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View servicePopupView = layoutInflater.inflate(R.layout.hotel_service_popup, null);
			servicePopup = new PopupWindow(servicePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			servicePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
			servicePopup.setOutsideTouchable(false);
			servicePopup.setFocusable(true);
			serviceContent = (TextView) servicePopupView.findViewById(R.id.serviceContent);
			
			servicePopupView.setOnClickListener(new DetailDismissClickListener(this));
			servicePopup.update();
			if(mode == 0) {
				View calenderViewL = layoutInflater.inflate(R.layout.calender_view, null);
				calendarDialog = new CalenderPopup(this, calenderViewL, new DetailCallbackImpl(this));
				calendarDialog.setDates(orderForm.getArrDate(), orderForm.getDepDate());
				((ViewStub) findViewById(R.id.dayroomhotel_content)).inflate();
				
				Hotel hotel = this.hotel;
				
				//加载收藏信息
				ViewFinder finder = new ViewFinder(this);
				boolean fav = false;

				// Favourite state is whether the provider returns at least one row for the hotel
				// code. A null or blank code skips the query and leaves it false.
				String hotelId = hotel.getCode();
				if(hotelId != null && !hotelId.trim().equals("")) {
					Uri uri = Uri.parse("content://com.selvavik.hotel.cx.provider/favorite/" + hotelId);
					String[] projection  = new String[]{ "_id", "hotel_id", "image_id", "name", "address"};
					Cursor c = getContentResolver().query(uri, projection, null, null,null);
					fav = c.moveToFirst();
					c.close();
				}
				// Set in both branches so a flag carried in the serialized hotel is always
				// replaced by the provider result.
				if(fav) {
					hotel.setFavorite(true);
				} else {
					hotel.setFavorite(false);
				}
				failViewStub=(ViewStub)findViewById(R.id.hoteldetail_fail_view);
				loadingText = finder.id(R.id.loadingViewMsg).textView();
				detailParent = (ViewGroup) finder.id(R.id.detailParent).view();
				loadingView = (ViewGroup) finder.id(R.id.loadingView).view();
				// Declared further down. It stays null outside mode 0, which is why hideLoading
				// and loadRooms check it.
				waitingProgress = finder.id(R.id.waiting_progress).view();
				promotionBar = (PromotionbarView)finder.id(R.id.promotionbar_view).view();
				promotionBar.scrollOffset = 2;
				if(orderForm != null) {
					
					ViewFinder vf = new ViewFinder(this);
					inDateMon=vf.id(R.id.inDate_mon).textView();
					inDateWeek=vf.id(R.id.inDate_week).textView();
					inDateTip = vf.id(R.id.inDate_tip).textView();
					outDateMon=vf.id(R.id.outDate_mon).textView();
					outDateWeek=vf.id(R.id.outDate_week).textView();
					outDateTip = vf.id(R.id.outDate_tip).textView();
					vf.id(R.id.check_inout_date).clicked(new PopupClickListener(this));
				}

				roomList = (MyPullToRefreshListView) findViewById(R.id.todayRooms);
				roomList.setRefreshListener(new DetailRefreshCallback(this));
				roomList.setListItemClickListener(new DetailItemClickListener(this));
				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				
				// A missing detail, a star of 0 or no room types shows the loading view with the
				// list hidden, waiting for a refresh. Otherwise the loading view is removed and an
				// adapter is built at once.
				if(hotel.getDetail() != null) {
					if(hotel.getDetail().getStar() == 0 || hotel.getDetail().getRoomTypes() == null || hotel.getDetail().getRoomTypes().size() == 0) {
						loadingView.setVisibility(View.VISIBLE);
						roomList.setVisibility(View.VISIBLE);
						roomList.setListVisibility(View.GONE);
					} else {
						try {
							// Exceptions from removing the loading view are ignored.
							detailParent.removeView(loadingView);
						}catch( Exception e ){}
						roomAdapter = new RoomListAdapter(this, hotel, hotelAdapter ,new FavoriteToggleCallback(this),new DetailRoomCallback(this), new DetailRetryCallback(this) );
						// A non-empty check-in text from the detail is added as a tip footer under
						// the list.
						if(hotel.getDetail().getCheckIn() != null && !hotel.getDetail().getCheckIn().equals("")) {
							LinearLayout footer = (LinearLayout) layoutInflater.inflate(R.layout.hotel_bed_tip, null);
							TextView tip = (TextView) footer.findViewById(R.id.hotelTip);
							tip.setText(hotel.getDetail().getCheckIn());
							roomList.addListFooter(footer);
						}
					}
				} else {
					loadingView.setVisibility(View.VISIBLE);
					roomList.setVisibility(View.VISIBLE);
					roomList.setListVisibility(View.GONE);
				}
				// On the loading path roomAdapter is still null here, so the list starts without
				// an adapter.
				roomList.setListAdapter(roomAdapter);
			}else{
				((ViewStub) findViewById(R.id.part_time_room_Content)).inflate();
				Hotel hotel = this.hotel;
				if(hotel !=null){
					partRoomView=findViewById(R.id.part_time_room_view);
					// Starts invisible but still takes its layout space.
					partRoomView.setVisibility(View.INVISIBLE);
					partRoomProgress = findViewById(R.id.partRoomWaiting_progress);
					partRoomLoading = findViewById(R.id.partRoomloadingView);
					priceText=(TextView)findViewById(R.id.price);
					timeText=(TextView)findViewById(R.id.time);
					showPartTimePrice(hotel);
				}
			}
		}
		// Runs after all views are bound because loadRooms touches the list and progress views.
		// loadRooms also reads hotel.getCode().
		if(isNullHotel){
			refreshRooms(null, "f");
		}
	}
	
	View waitingProgress;

	/** 隐藏找房时显示的进度 */
	final void hideLoading() {
		// Covers both modes; each progress view is null in the mode that did not bind it.
		if (waitingProgress != null) {
			waitingProgress.setVisibility(View.GONE);
		}
		if (partRoomProgress != null) {
			partRoomProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * 酒店附加信息
	 */
	public final void showHotelInfo(Hotel hotel) {
		if(hotel!=null){
			// Cuts the address at the last ASCII "(" or, if there is none, at the last full-width
			// "（". "Main St 5 (near park)" becomes "Main St 5 ". With an empty address the text
			// stays unchanged and the arrow is not shown.
			String straddr = hotel.getNearbyTag();
			//容错代码，当地址过长的过滤掉
			if(!TextUtils.isEmpty(straddr)) {
				int start = straddr.lastIndexOf("(");
				int startC= straddr.lastIndexOf("（");
				if(start != -1 && start < straddr.length()) {
					straddr = straddr.substring(0, start);
				} else if(startC != -1 && startC < straddr.length()) {
					straddr = straddr.substring(0, startC);
				}
				addressText.setText(straddr);
				adrArrow.setVisibility(View.VISIBLE);
			}
			
			// The title is the phone value when non-empty, else description-address when both are
			// non-empty, else empty.
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(hotel.getPhone())) {
				sb.append(hotel.getPhone());
			}else if(!TextUtils.isEmpty(hotel.getDescription())&&!TextUtils.isEmpty(hotel.getAddress())){
				sb.append(hotel.getDescription()).append("-").append(hotel.getAddress());
			}
			titleBar.setTitleText(sb.toString());
			
			// A blank or null URL falls back to a drawable chosen by hotel code.
			String url = hotel.getThumbnail();
			if(url != null && !url.trim().equals("")) {
				hotelImage.loadImageSized(url);
			} else {
				Drawable d = HotelMarkerFactory.getCityDrawable(this, hotel.getCode());
				hotelImage.setImageDrawable(d);
			}
			// Uses the field hotel, not the parameter. A value of 0 picks the "none" icon and any
			// other value the available one, while onClick lists a facility only when its value is
			// exactly 1.
			if (this.hotel != null) {
				if(this.hotel.getPriceLevel()==0){
					wifiImage.setImageResource(R.drawable.hotel_equipment_wifi_none);
				}else{
					wifiImage.setImageResource(R.drawable.hotel_equipment_wifi);
				}
				if(this.hotel.getRoomCount()==0){
					parkImage.setImageResource(R.drawable.hotel_equipment_park_none);
				}else{
					parkImage.setImageResource(R.drawable.hotel_equipment_park);
				}
				if(this.hotel.getReviewCount()==0){
					subwayImage.setImageResource(R.drawable.hotel_equipment_subway_none);
				}else{
					subwayImage.setImageResource(R.drawable.hotel_equipment_subway);
				}
			}
		}
	}
	
	@Override
	protected final void exit() {
		// The result is set before super.exit so the caller gets RESULT_OK with the Intent read in
		// onCreate.
		setResult(RESULT_OK, intent);
		super.exit();
		ActivityTransitions.overrideTransition(this, R.anim.activity_right_show,R.anim.activity_right_dismiss);
	}
	
	public final void showPartTimePrice(Hotel hotel){
		// Uses only the first attribute. The price text needs both value and unit and is built
		// with "元/" between them. The time text needs a non-empty hint, and missing parts leave
		// the old text.
		if(hotel!=null&&hotel.hasAttributes()){
			Attribute attribute= hotel.getAttributes().get(0);
			if(!TextUtils.isEmpty(attribute.getValue())&&!TextUtils.isEmpty(attribute.getUnit())){
				priceText.setText(EncodingUtils.joinNonNull(attribute.getValue(),"元/",attribute.getUnit()));
			}
			if(!TextUtils.isEmpty(attribute.getHint())){
				timeText.setText(attribute.getHint());
			}
		}
	}

	public final void showDates(String indate, String outdate) {
		// Both dates, in "yyyy-MM-dd" form, are required. They are saved to orderForm before
		// parsing, so the form changes even if display fails.
		if(!TextUtils.isEmpty(indate)&&!TextUtils.isEmpty(outdate)) {
			orderForm.setArrDate(indate);
			orderForm.setDepDate(outdate);
			try {
				inDateTip.setVisibility(View.VISIBLE);
				outDateTip.setVisibility(View.VISIBLE);
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal= Calendar.getInstance();
				cal.setTime(sdf.parse(indate));
				// Calendar.MONTH is zero-based, hence the +1. DAY_OF_WEEK runs 1 to 7 from Sunday,
				// so a Sunday indexes weekNames[0].
				inDateMon.setText(EncodingUtils.joinNonNull(cal.get(Calendar.MONTH) + 1,"/",cal.get(Calendar.DAY_OF_MONTH)));
				inDateWeek.setText(CalenderView.weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1]);
				sdf=new SimpleDateFormat("yyyy-MM-dd");
				cal= Calendar.getInstance();
				cal.setTime(sdf.parse(outdate));
				
				
				outDateMon.setText(EncodingUtils.joinNonNull(cal.get(Calendar.MONTH) + 1,"/",cal.get(Calendar.DAY_OF_MONTH)));
				outDateWeek.setText(CalenderView.weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.hotel_detail_menu, menu);
		return true;
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Menu refresh uses "mr": loadRooms sends it as type "r" and turns the task's own progress
		// on.
		case R.id.refreshRooms:
			refreshRooms(null, "mr");
			break;
		}
		// Returns true for every item, handled or not.
		return true;
	}

	@Override
	protected void onActivityResult( int rc, int resultCode, Intent intent ) {
		super.onActivityResult(rc, resultCode, intent);
	}
	
	@Override
	/** 处理返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if( promotionBar != null ) promotionBar.resumeAutoScroll();
		locationHelper.start();
	}
	
	

	@Override
	protected void onPause() {
		super.onPause();
		if( promotionBar != null ) promotionBar.pauseAutoScroll();
		locationHelper.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消电话状态监听
		if (telephonyManager != null && phoneListener !=null) {
			// Stops call-state updates only if listenCallState ran.
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		if( orderFinishReceiver != null )
			unregisterReceiver(orderFinishReceiver);
	}

	public final void loadRooms(String checkIn, String type, String progressMessage) {
		// Cancels an unfinished task so only one room request is active.
		if(roomTask != null && roomTask.getStatus() != TaskStatus.FINISHED) {
			roomTask.cancel();
		}
		String requestType = type;
		// "pr" and "mr" are both sent as "r". Other types, such as "f" from onCreate or "s", go
		// through unchanged.
		if( TextUtils.equals("pr", type) || TextUtils.equals("mr", type)) requestType = "r";
		String tip;
		if( TextUtils.isEmpty(progressMessage) ) {
			// With no progress message, the generic refresh text is used as the task tip.
			tip = HotelDetail.this.getString(R.string.refresh_room);
		} else {
			tip = progressMessage;
		}
		// Needs a non-null hotel for its code.
		roomTask = new NearbyHotelTask(this, tip, hotel.getCode(), hotelKey, hotelCity, checkIn, requestType, roomCallback);
		// With showProgress, the coordinate filters are set and the task's own progress is turned
		// off in favour of an inline one. Mode 0 shows waitingProgress and the loading text, other
		// modes show partRoomProgress.
		if( showProgress ) {
			roomTask.setFilters(curLat, curLng, hotelIdStr);
			roomTask.setShowProgress(false);
			if(mode == 0) {
				roomList.setVisibility(View.VISIBLE);
				if(waitingProgress != null)
				{
					waitingProgress.setVisibility(View.VISIBLE);
				}
				if( loadingText != null )
				{
					loadingText.setText("正在为您找房...");
				}
			} else {
				if (partRoomProgress!=null) {
					partRoomProgress.setVisibility(View.VISIBLE);
				}
			}
		}
		// The type is applied after the block above, so "mr" turns task progress back on even when
		// showProgress turned it off. "pr" keeps it off.
		if( TextUtils.equals("pr", type)) {
			roomTask.setShowProgress(false);
		} else if( TextUtils.equals("mr", type)) {
			roomTask.setShowProgress(true);
		}
		roomTask.execute(new Void[0]);
	}
	
	/**
	 * 刷新房间
	 * @param checkIn 入住时间
	 */
	public final void refreshRooms(String checkIn,String type) {
		// Logs one event per known type; "f" logs none. With no progress message, loadRooms falls
		// back to the generic refresh text.
		if( TextUtils.equals("s", type) ) {
			com.flurry.android.FlurryAgent.logEvent("190");
		} else if( TextUtils.equals("pr", type)) {
			com.flurry.android.FlurryAgent.logEvent("191");
		} else if( TextUtils.equals("mr", type)) {
			com.flurry.android.FlurryAgent.logEvent("192");
		}
		loadRooms(checkIn, type, null);
	}
	
	public static void shareHotel(ShareHelper share,Hotel hotel) {
		// Weibo, extra and SMS share the hotel remark text. The thumbnail is loaded by hotel code,
		// and nothing happens if either argument is null.
		if(share!=null&&hotel!=null){
			share.setItems(new String[]{"分享到微信", "分享到微信朋友圈", "分享到新浪微博", "分享到短信"});
			share.weiboText = share.extraText = share.smsText = hotel.getRemark();
			share.wechatShareType = 0;
			share.linkUrl = hotel.getBrand();
			share.shareTitle = hotel.getSubtitle();
			share.baseUrl = hotel.getPinyin();
			share.loadThumbnail(hotel.getCode());
		}
	}
	
	public final DetailOrderCallback getHotelAdapter() {
		return hotelAdapter;
	}

	public final Hotel getHotel() {
		return hotel;
	}
	
	public final void setHotel(Hotel hotel) {
		this.hotel = hotel;
		// The hotel is always replaced. Only when the new one is the same stay as lastHotel but
		// has a different level does it become the new baseline. That also puts "hotel" and
		// "refresh" extras on the activity's Intent, which exit returns as the result.
		if(this.lastHotel != null && this.lastHotel.isSameStay( hotel ) && this.lastHotel.getLevel() != hotel.getLevel()) {
			this.lastHotel = hotel;
			getIntent().putExtra( "hotel", hotel );
			getIntent().putExtra( "refresh", true );
		}
	}

	public final RoomListAdapter getRoomAdapter() {
		return this.roomAdapter;
	}
	
	public final void setRoomAdapter( RoomListAdapter adapter ) {
		this.roomAdapter = adapter;
	}

	public final int getMode() {
		return mode;
	}
	public static final void start( Context context, Hotel hotel, int mode ) {
		Intent intent = new Intent( context, HotelDetail.class );
		intent.putExtra( "com.selvavik.hotel.view.HOTELDETAIL_HOTEL", hotel );
		// "isNullHotel" true makes onCreate load rooms at once, and "closeAfterOrder" false means
		// no finish receiver is registered.
		intent.putExtra( "isNullHotel", true);
		intent.putExtra( "mode", mode );
		intent.putExtra( "closeAfterOrder", false);
		context.startActivity(intent);
		// A custom transition is applied only when started from an Activity.
		if( context instanceof Activity )
			ActivityTransitions.overrideTransition( (Activity)context, R.anim.activity_left_show, R.anim.activity_left_dismiss );
	}
	public static final void startForResult( Activity context, Hotel hotel, int mode,String latitude,String longitude) {
		Intent intent = new Intent( context, HotelDetail.class );
		intent.putExtra( "com.selvavik.hotel.view.HOTELDETAIL_HOTEL", hotel );
		// No "closeAfterOrder" extra is sent, so onCreate uses its false default.
		intent.putExtra( "mode", mode );
		intent.putExtra( "isNullHotel", true);
		intent.putExtra( "curLat", latitude );
		intent.putExtra( "curLnt", longitude );
		// Request code 2 identifies this screen's result to the caller. latitude and longitude
		// travel as "curLat" and "curLnt" and become the task filters in loadRooms.
		context.startActivityForResult(intent, 2);
		ActivityTransitions.overrideTransition( context, R.anim.activity_left_show, R.anim.activity_left_dismiss );
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.adrArrow:
		case R.id.addressView:
			// Logs the tap and opens navigation, but only with a hotel set.
			if(hotel!=null){
				AsyncLogger.log(EncodingUtils.joinNonNull("136", ":", RequestIdGenerator.requestId), false);
				com.flurry.android.FlurryAgent.logEvent("136");
				AsyncLogger.logHotel(hotel);
				HotelActions.navigateToHotel(this, hotel);	
			}
			break;
		case R.id.hotelServiceView:
		case R.id.hotelDetailImg:
			com.flurry.android.FlurryAgent.logEvent("189");
			StringBuilder stringBuilder = new StringBuilder();
			// A facility is listed only when its value is exactly 1, with lines joined by
			// newlines: WIFI 1, parking 0, subway 1 gives two lines. When nothing is listed, the
			// fallback text is shown.
			if(hotel!=null){
				if(hotel.getPriceLevel()==1){
					stringBuilder.append("酒店提供WIFI上网");
				}
				if(hotel.getRoomCount()==1){
					if(stringBuilder.length()>0){
						stringBuilder.append("\n");
					}
					stringBuilder.append("附近有停车场");
				}
				
				if(hotel.getReviewCount()==1){
					if(stringBuilder.length()>0){
						stringBuilder.append("\n");
					}
					stringBuilder.append("附近有地铁站");
				}
			}
			if(TextUtils.isEmpty(stringBuilder))
			{
				stringBuilder.append("暂无相关服务的信息");
			}
			serviceContent.setText(stringBuilder);
			
			// Places the popup at the image's right edge, level with the service view's top,
			// shifted down by the title bar height.
			servicePopup.showAtLocation(hotelImage, Gravity.LEFT|Gravity.TOP, hotelImage.getRight(), serviceView.getTop()+titleBar.getHeight());
			break;
		}
	}

	@Override
	public final void onShake() {
		// Needs a hotel with a non-empty phone and the "ISNIUPAI_ENABLE" setting equal to 1, which
		// is also its default.
		if (hotel != null 
				&&!TextUtils.isEmpty(hotel.getPhone()) 
				&&SettingsStore.getIntSetting(this, "ISNIUPAI_ENABLE", 1)==1) {
			long now = System.currentTimeMillis();
			// Debounce: shakes at 0 and 800 ms act once, a shake at 1500 ms acts again. The
			// timestamp moves only when a shake is acted on.
			if( now - lastShakeTime > 1000 ) {
				AsyncLogger.log("140");
				vibrator.vibrate(200);
				HotelActions.openNearbyList(this, hotel);
				lastShakeTime = now;
			}
		}
	}
}
