/*
 * Runs the hotel-booking main screen as a map: onCreate wires the map view, two overlays, the side
 * panels and the title bar, then either centres on coordinates carried by an incoming HotelInfo or
 * starts device locating. A location fix comes back through onLocationFound and starts a
 * LocationSearchManager search. Results are kept with setHotelList and drawn on the overlays. The
 * methods share queryParams, promotion, currentLocation, hotelList, sortType and locationMode, and
 * onNewIntent and onActivityResult rewrite them before new searches. The map manager is started in
 * onResume, stopped in onPause and destroyed in onDestroy. Both broadcast receivers registered in
 * onCreate are unregistered in onDestroy.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.query.ViewFinder;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.Overlay;
import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.data.update.PositionIconHelper;
import com.selvavik.hotel.location.CoordinateConverter;
import com.selvavik.hotel.location.LocationCallback;
import com.selvavik.hotel.location.LocationController;
import com.selvavik.hotel.task.ActivityResultHandler;
import com.selvavik.hotel.task.CheckVersionTask;
import com.selvavik.hotel.task.ExitHandler;
import com.selvavik.hotel.task.FetchCityListTask;
import com.selvavik.hotel.task.LocationInfo;
import com.selvavik.hotel.task.LocationSearchManager;
import com.selvavik.hotel.task.StatusLoadTask;
import com.selvavik.hotel.task.PromotionTask;
import com.selvavik.hotel.task.SearchMode;
import com.selvavik.hotel.task.TaskStatus;
import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.e.HotelOverlay;
import com.selvavik.hotel.e.HotelOverlayHelper;
import com.selvavik.hotel.e.SingleMarkerOverlay;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.push.MsgPoller;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.utility.ImageLoader;
import com.selvavik.hotel.utility.PromotionFilter;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.HotelDragList;
import com.selvavik.hotel.widget.MoreView;
import com.selvavik.hotel.widget.MoveableLayer;
import com.selvavik.hotel.widget.ReferDialog;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.SearchSideView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 使用地图方式显示酒店预订主界面
 */
public class HotelActivity extends MapActivity implements View.OnClickListener,
		LocationCallback {

	/**
	 * Static default zoom ceiling; onCreate overwrites it with the map view's own maximum, so 13
	 * only holds before the first onCreate.
	 */
	public static int maxZoomLevel = 13;

	/**
	 * Message code posted to handler with a SPACE_TIME delay on the first few launches;
	 * cancelPendingSearch removes it again.
	 */
	private static final int MSG_LOCATION_FINISH = 1;

	/**
	 * Delay in milliseconds for that message, so 3000 is three seconds.
	 */
	private static final long SPACE_TIME = 3000L;

	/**
	 * Shared map manager taken from HotelApp; started in onCreate and onResume, stopped in onPause
	 * and onLocationFound while paused, destroyed and set to null in onDestroy.
	 */
	BMapManager bMapManager;
	public HuoliMapView mapView;
	/**
	 * Overlay holding the single device-position marker, placed by onLocationFound.
	 */
	private SingleMarkerOverlay positionOverlay;
	private MapController mapController;
	private View mapParentView;
	private Address geoAddress;
	private ArrayList<Address> addresses;
	MoveableLayer container;
	/**
	 * Last point passed to moveMapTo, which can be a picked city or intent coordinates rather than
	 * a device fix; onNewIntent searches around it.
	 */
	private Location currentLocation;
	public String cityName;
	HotelOverlay overlayManager;
	LocationController locationHelper;
	LocationSearchManager queryManager;
	/**
	 * Latest search result; setHotelList ignores null, so once set it stays non-null.
	 */
	private HotelSearchResult hotelList;
	/**
	 * Set to false by every intent-driven, city-driven or long-press search path.
	 */
	public boolean autoLocate = false;
	private SearchSideView searchSideView;
	// 1 resumed, 2 paused, 3 destroyed
	int activityState;

	PromotionbarView promotionBarView;
	MoreView moreView;
	AsyncLogger appConfig;
	private LocationInfo queryParams;
	/**
	 * HotelInfo taken from intent extras; when present it changes the search path and the date
	 * label, and setQueryParams and resetQuery clear it.
	 */
	public HotelInfo promotion;
	private ActivityResultHandler activityResultHandler;
	TextView cityTextView;
	private RemoteImageView myPositionImage;
	TextView dateTextView;
	TitleBar titleBar;
	View locationButton;
	/**
	 * Sort mode passed to the overlay manager and the detail screen; onCreate resets both fields
	 * to 0.
	 */
	public int sortType = 0;
	public int sortTypeTemp = 0;

	DialogHelper loadingDialog;
	/**
	 * Created lazily by addDialog; onDestroy dismisses every dialog in it that is still showing.
	 */
	LinkedList<CustomProgressDialog> dialogList;

	PromotionFilter promotionList;
	HotelDragList hotelDragList;
	private SearchMode locationMode;
	/**
	 * Built at field initialisation, so messages can be posted from the start of onCreate.
	 */
	Handler handler = new HotelMessageHandler(this);

	String savedText;
	String savedCode;

	/**
	 * Filled from the "moneycode" extra; Bundle.getString returns null when that extra is absent.
	 */
	String moneyCode = "";
	/**
	 * Unread message count, changed only inside the synchronized increaseBadge and decreaseBadge
	 * and kept at zero or above.
	 */
	private int badgeCount = 0;

	/**
	 * Opens a ReferDialog for info right away.
	 */
	static void showPopupInfo(HotelActivity activity, HotelInfo2 info) {
		new ReferDialog(activity, info).show();
	}

	/**
	 * Runs InviteCodeTask for code without a progress dialog; HotelGroupCallback receives the
	 * activity, info and code when it finishes.
	 */
	static void loadPopupInfo(HotelActivity activity, String code,
			HotelInfo2 info) {
		InviteCodeTask task = new InviteCodeTask(activity, code,
				new HotelGroupCallback(activity, info, code));
		task.setShowProgress(false);
		task.execute();
	}

	/**
	 * Same body as showPopupInfo: shows a ReferDialog for info.
	 */
	static void showLoadedPopupInfo(HotelActivity activity, HotelInfo2 info) {
		new ReferDialog(activity, info).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exit receiver for the app-wide exit action; paired with unregisterReceiver in onDestroy.
		registerReceiver(exitReceiver, new IntentFilter(
				"com.selvavik.hotel.view.HotelApp.exit"));
		// Listens for ACTION_HANDLER, the action sendExitBroadcast sends with type ITEM_EXIT.
		registerReceiver(actionReceiver, new IntentFilter(ACTION_HANDLER));
		AppInitializer.initApp(this);
		locationHelper = new LocationController(HotelActivity.this);
		// Registers this activity so location results arrive in onLocationFound.
		locationHelper.setListener(this);
		setContentView(R.layout.hotel_main);
		// Must exist before the extras below are read, because they write queryParams.text.
		queryParams = new LocationInfo();

		Bundle bundle = this.getIntent().getExtras();

		this.sortTypeTemp = sortType = 0;

		// Extras are optional; without them text, promotion and moneyCode keep their defaults.
		if (null != bundle) {
			queryParams.text = bundle.getString("hotelGroup");
			promotion = (HotelInfo) bundle.getSerializable("promotion");
			moneyCode = bundle.getString("moneycode");
		}

		queryManager = new LocationSearchManager(this);
		appConfig = HotelApp.getInstance().analytics;

		addresses = new ArrayList<Address>(1);

		activityResultHandler = new ActivityResultHandler(this);
		promotionBarView = (PromotionbarView) findViewById(R.id.promotionbar_view);
		promotionBarView.scrollOffset = 1;

		dateTextView = (TextView) findViewById(R.id.checkDate_tv);
		mapParentView = findViewById(R.id.mapParentView);
		container = (MoveableLayer) findViewById(R.id.container);
		ViewFinder f = new ViewFinder(this);
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		LayoutInflater li = LayoutInflater.from(this);
		View titleView = li.inflate(R.layout.titlebar_center_view, null);
		cityTextView = (TextView) titleView.findViewById(R.id.cityTv);

		titleView.setOnClickListener(this);
		titleBar.setCenterView(titleView);

		// The left list icon and the right search icon each get their own listener holding this
		// activity.
		titleBar.showLeftIcon().setIcon(R.drawable.titlebar_list_img)
				.setClickListener(new HotelShowClickListener(this));
		titleBar.showRightImage().setIcon(R.drawable.titlebar_search_img)
				.setClickListener(new HotelHideClickListener(this));

		locationButton = f.find(R.id.locationButton)
				.setClickListener(new HotelResetClickListener(this))
				.getView();
		myPositionImage = (RemoteImageView) f.find(R.id.my_position).getView();

		/* Obtain a reference to the map view */
		mapView = (HuoliMapView) findViewById(R.id.mapView);

		// The manager is started before initMapActivity receives it, and the map view is
		// configured only after that.
		bMapManager = HotelApp.getInstance().mapManager;
		bMapManager.start();
		super.initMapActivity(bMapManager);

		mapView.setEnabled(true);
		mapView.setClickable(true);
		mapView.setLongClickable(true);
		mapView.setBuiltInZoomControls(false);
		// We can now obtain a reference to the MapController from the mapView
		// object
		mapController = mapView.getController();
		// Replaces the static default with the map's real maximum zoom.
		HotelActivity.maxZoomLevel = mapView.getMaxZoomLevel();

		/* 创建我的位置 */
		overlayManager = new HotelOverlay(mapView);
		overlayManager.setTapListener(new HotelDataCallback(this));
		overlayManager.setMode(sortType);

		positionOverlay = new SingleMarkerOverlay();
		// 取得当前地图的覆盖物图层
		List<Overlay> mapOverlays = mapView.getOverlays();
		// With no overlay list the markers cannot be attached, so the process is ended at once;
		// otherwise the position overlay goes in before the hotel overlay.
		if (mapOverlays == null) {
			Process.killProcess(Process.myPid());
		} else {
			// 添加我的位置的图标
			mapOverlays.add(positionOverlay);
			// 添加其他的图标
			mapOverlays.add(overlayManager);
			loadMyPositionImage();
		}

		// Offline mode is switched on here; onResume then runs StatusLoadTask for a logged-in
		// user.
		DataConfig.offlineMode = true;
		moreView = (MoreView) f.find(R.id.moreView).getView();
		moreView.populateMainItems();

		if (null != geoAddress) {
			String locality = geoAddress.getLocality();
			setCityName(locality);
		}

		// Now build the container views
		container.setSideWidth(DataConfig.screenWidth
				- (int) getResources().getDimension(
						R.dimen.moreview_margin_right));

		// The side panels are sized above to the screen width minus the right margin, for example
		// 480 minus 60 gives 420 px.
		container.setLeftView(moreView);
		searchSideView = (SearchSideView) f.find(R.id.SearchSideView).getView();
		container.setRightView(searchSideView);

		hotelDragList = (HotelDragList) f.find(R.id.hotelDragList).getView();

		/* 如果从首页点击过来查询后台数据 */
		if (promotion != null) {
			// Promotion path: a tag string with no comma centres on the promotion's coordinates
			// and searches there; empty tags start locating; tags containing a comma do neither
			// here.
			String tags = promotion.getTags();
			Location location = new Location("");
			if (!TextUtils.isEmpty(tags)) {
				if (!tags.contains(",")) {
					location.setLatitude(promotion.getLatitude());
					location.setLongitude(promotion.getLongitude());
					moveMapTo(location, false);// 移动到首页底部图标所在的位置
					queryManager.startSearch(this, location);
				}
			} else {
				locationHelper.startLocating();
			}
		} else {
			// START_TIME counts launches without a promotion: counts 0 to 3 open the right search
			// panel, start locating and post the delayed message, while later launches only
			// locate; the count is then raised by one and saved.
			int count = SettingsStore.getIntSetting(this, "START_TIME", 0);
			if (count < 4) {
				container.showRightPanel(null);
				locationHelper.startLocating();
				handler.sendEmptyMessageDelayed(MSG_LOCATION_FINISH,
						SPACE_TIME);
			} else {
				locationHelper.startLocating();
			}
			count += 1;
			SettingsStore.putIntSetting(this, "START_TIME", count);
		}
		// The filter is published on HotelApp as requestHelper before PromotionTask starts filling
		// it.
		promotionList = new PromotionFilter();
		HotelApp.getInstance().requestHelper = promotionList;
		new PromotionTask(null, new PromotionLoadCallback(this)).execute();
		// The result is marked successful and loaded before it is handed to CheckVersionTask.
		ApiResult result = new ApiResult();
		result.setSuccess(true);
		result.markLoaded();
		new CheckVersionTask(this, result).execute();
		// loadHotelList first cancels any unfinished earlier task.
		loadHotelList();

		// Loads the user silently, without a progress dialog; HotelInfoCallback handles the
		// outcome.
		LoadUserTask task = new LoadUserTask(this, new HotelInfoCallback(this));
		task.setShowProgress(false);
		task.execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only delegates to the superclass; no screen state of its own is saved.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each extra is re-read, so a new bundle without "promotion" clears a promotion left by an
		// earlier intent.
		Bundle bundle = intent.getExtras();

		if (null != bundle) {
			// Guards the text write in case queryParams is absent.
			if (queryParams == null) {
				queryParams = new LocationInfo();
			}
			queryParams.text = bundle.getString("hotelGroup");
			promotion = (HotelInfo) bundle.getSerializable("promotion");
			moneyCode = bundle.getString("moneycode");
		}
		// Promotion path: resets the search mode, then chooses a search point from the tags.
		if (promotion != null) {
			String tags = promotion.getTags();
			locationMode = SearchMode.AUTO_LOCATION;
			autoLocate = false;
			Location location = new Location("");
			if (!TextUtils.isEmpty(tags)) {
				// A single tag other than "all" gives the promotion's coordinates, converted from
				// GCJ to map coordinates before moving; with a comma or "all", location stays the
				// new Location with no coordinates set and is still searched.
				if (!tags.contains(",") && !"all".equalsIgnoreCase(tags)) {
					location.setLatitude(promotion.getLatitude());
					location.setLongitude(promotion.getLongitude());
					location = CoordinateConverter
							.toBaiduFromGcj(location);
					moveMapTo(location, false);
				}
			} else {
				// Empty tags search around currentLocation, which is null until moveMapTo has run;
				// in that case locating starts instead.
				location = currentLocation;
			}
			if (location != null) {
				queryManager.startSearch(this, location);
			} else {
				locationHelper.startLocating();
			}
			if (container != null) {
				container.hidePanel(null);
			}
		} else if (!TextUtils.isEmpty(queryParams.text)) {
			locationMode = SearchMode.AUTO_LOCATION;
			autoLocate = false;
			if (currentLocation != null) {
				queryManager.startSearch(this, currentLocation);
			} else {
				locationHelper.startLocating();
			}
			if (container != null) {
				container.hidePanel(null);
			}
		}
		// Runs on every path, so the panel ends hidden even when neither branch matched.
		if (container != null) {
			container.hidePanel(null);
		}
	}

	public final void setKeyword(String name) {
		searchSideView.setLocationName(name);
	}

	/**
	 * Null or empty names change nothing; a name X shows as "-X" in the title.
	 */
	public final void setCityName(String name) {
		if (!TextUtils.isEmpty(name)) {
			cityTextView.setText(new StringBuilder("-").append(name));
		}
		if (!TextUtils.isEmpty(name)) {
			if (searchSideView != null) {
				searchSideView.setCityName(name);
			}
			// Prices are refreshed only when EncodingUtils.isMatch sees a different name; cityName
			// is updated first so the refresh sees the new city.
			if (null != overlayManager
					&& !EncodingUtils.isMatch(name, cityName)) {
				cityName = name;
				overlayManager.refreshPrices(this);
			}
			cityName = name;
		}
	}

	/**
	 * Builds the check-date label from hotelList's title in yyyy-MM-dd form; without a result the
	 * label is hidden.
	 */
	public final void refreshDateText() {
		if (null != hotelList) {
			String day = hotelList.getTitle();
			try {
				if (promotion != null
						&& !TextUtils.isEmpty(promotion.getAddress())) {
					StringBuilder info = new StringBuilder();

					// A title with three dash-separated parts yields month and day as "MM月dd日";
					// any other shape adds nothing.
					String[] ds = day.split("-");
					if (ds != null && ds.length == 3) {
						info.append(ds[1]).append("月").append(ds[2])
								.append("日");
					}

					// The promotion address is read as comma-separated brand keys; each one that
					// chainData resolves is appended with a trailing comma.
					String location = promotion.getAddress();
					String[] locations = location.split(",");
					if (locations != null) {
						for (String loc : locations) {
							String chainAlias = HotelApp.chainData
									.getBrandName(loc);
							if (!TextUtils.isEmpty(chainAlias)) {
								info.append(chainAlias).append(",");
							}
						}
					}

					// Drops the final comma so the brand list reads cleanly before "的房态".
					if (info.lastIndexOf(",") == info.length() - 1) {
						info.deleteCharAt(info.length() - 1);
					}

					if (info.length() > 0) {
						info.append("的房态");
						dateTextView.setVisibility(View.VISIBLE);
						dateTextView.setText(info);
					} else {
						dateTextView.setVisibility(View.GONE);
					}

				} else {
					// A plain search, with no keyword and type 0, dated today hides the label.
					if (TextUtils.isEmpty(queryParams.text)
							&& queryParams.type == 0) {
						if (TextUtils.equals(
								day,
								new SimpleDateFormat("yyyy-MM-dd")
										.format(new Date()))) {
							dateTextView.setVisibility(View.GONE);
							return;
						}
					}
					StringBuilder info = new StringBuilder();
					String[] ds = day.split("-");
					if (ds != null && ds.length == 3) {
						info.append(ds[1]).append("月").append(ds[2])
								.append("日");
					}
					if (queryParams != null
							&& !TextUtils.isEmpty(queryParams.text)) {
						String chainAlias = HotelApp.chainData
								.getBrandName(queryParams.text);
						if (!TextUtils.isEmpty(chainAlias)) {
							info.append(chainAlias);
						}
					}
					// Type 1 queries add "可以预订" after any brand name.
					if (null != queryParams
							&& queryParams.type == 1) {
						info.append("可以预订");
					}
					if (info.length() > 0) {
						info.append("的房态");
						dateTextView.setVisibility(View.VISIBLE);
						dateTextView.setText(info);
					} else {
						dateTextView.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				dateTextView.setVisibility(View.GONE);
			}
		} else {
			dateTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the custom position icon at low density only when a URL is configured.
	 */
	public final void loadMyPositionImage() {
		String iconUrl = PositionIconHelper.getPositionIconUrl(this);
		if (!TextUtils.isEmpty(iconUrl)) {
			myPositionImage.setLowDensity();
			myPositionImage.loadImage(iconUrl);
		}
	}

	/**
	 * An out-of-range index or missing list is swallowed by the empty catch, so nothing opens.
	 */
	public final void openPromotionAt(int index) {
		try {
			HotelInfo promotion = promotionList.getPromotions().get(index);
			openPromotion(promotion);
		} catch (Exception e) {
		}
	}

	public final void openPromotion(HotelInfo promotion) {
		if (promotion != null) {
			PromotionActivity.startForResult(this, promotion);
		}
	}

	/**
	 * The last icon URL is kept under PROMOTION_SMALLICONL; when it differs from the current one,
	 * the old image is evicted and the new URL saved, and the new image is then loaded in the
	 * background only if not cached.
	 */
	public final void loadPromotionIcon(HotelInfo promotion) {
		if (promotion != null) {
			ImageLoader imageLoader = HotelApp.getInstance().diskCache;
			String imageUrl = promotion.getPicUrl();
			String cacheUrl = SettingsStore.getStringSetting(this,
					"PROMOTION_SMALLICONL", imageUrl);
			if (!(TextUtils.equals(cacheUrl, imageUrl))) {
				imageLoader.evict(cacheUrl);
				SettingsStore.putStringSetting(this,
						"PROMOTION_SMALLICONL", imageUrl);
			}
			if (!imageLoader.isCached(imageUrl)) {
				imageLoader.loadInBackground(imageUrl,
						new PromotionTaskCallback(this, promotion));
			}
		}
	}

	public final void startLocating() {
		locationHelper.startLocating();
	}

	/**
	 * Check-in is the result's title date and check-out the following day; the map centre goes to
	 * the detail screen as strings, empty when the map has no centre.
	 */
	public final void openHotelDetail(Hotel hotelInfo) {
		String day = hotelList.getTitle();
		String tomorrow = DateUtils.getNextDay(day);
		if (!TextUtils.isEmpty(day)) {
			hotelInfo.setCheckIn(day);
			hotelInfo.setCheckOut(tomorrow);
		}
		Location location = mapView.getCenterLocation();
		String latitude = "";
		String longitude = "";
		if (location != null) {
			latitude = String.valueOf(location.getLatitude());
			longitude = String.valueOf(location.getLongitude());
		}
		HotelDetail.startForResult(this, hotelInfo, sortType,
				latitude, longitude);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		return result;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		boolean resultMenuOpen = super.onMenuOpened(featureId, menu);
		return resultMenuOpen;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every options item only logs event "10" and reports the selection as consumed.
		AsyncLogger.log("10");
		return true;
	}

	public final void moveToLocation(Location point) {
		moveMapTo(point, false);
	}

	/**
	 * Degrees become integer microdegrees, for example 39.9 becomes 39900000, with the cast
	 * truncating any remainder; null input or a missing map leaves everything unchanged.
	 */
	public final void moveMapTo(Location point, boolean canAnimate) {
		if (mapView == null || point == null) {
			return;
		}
		int latitude = (int) (point.getLatitude() * 1E6);
		int longitude = (int) (point.getLongitude() * 1E6);
		GeoPoint mapPoint = new GeoPoint(latitude, longitude);
		if (canAnimate) {
			mapController.animateTo(mapPoint);
		} else {
			mapController.setCenter(mapPoint);
		}
		mapView.invalidate();
		currentLocation = point;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; cancelled screens change nothing.
		if (resultCode == Activity.RESULT_OK) {
			// City picker, started by onClick: the subtitle holds latitude and url longitude as
			// text, so non-numeric values throw from Double.valueOf; the query is reset and a
			// LONG_PRESS_TOUCH search starts there.
			if (requestCode == 3 && data != null) {
				Bundle bundle = data.getExtras();
				MenuItem2 city = (MenuItem2) bundle
						.getSerializable("city");
				resetQuery();
				autoLocate = false;
				if (city != null && city.subtitle != null && city.url != null) {
					Location point = new Location("");
					point.setLatitude(Double.valueOf(city.subtitle));
					point.setLongitude(Double.valueOf(city.url));
					point = CoordinateConverter
							.toBaiduFromGcj(point);
					moveMapTo(point, false);
					setCityName(city.title);
					locationMode = SearchMode.LONG_PRESS_TOUCH;
					queryManager.startSearchWithWait(this, point, null, null, true);
				}
			} else if (requestCode == 11) {
				// Group picker result; a missing intent sets the city to null.
				Choice city = data != null
						? (Choice) data.getSerializableExtra("hotelGroup") : null;
				searchSideView.setCity(city);
			} else if (requestCode == 5) {
				// Login result: pendingAction, set by loginForResult, decides whether the order
				// list or user info opens next.
				if (null != data) {
					boolean isLoginSuccess = data.getBooleanExtra(
							"loginSuccess", false);
					boolean noUser = data.getBooleanExtra("noUser", false);
					if (isLoginSuccess) {
						data.getSerializableExtra("user");

						if (TextUtils.equals("order", pendingAction)) {
							OrderListActivity.start(HotelActivity.this);
						} else if (TextUtils.equals("user", pendingAction)) {
							UserInfoActivity.open(HotelActivity.this);
						}
					} else if (noUser) {
						container.hidePanel(null);
					}
				}
			} else if (requestCode == 6) {
				container.hidePanel(null);
			} else if (requestCode == 7) {
				// no handling needed
			} else if (requestCode == 8 && data != null) {
				// A location and a result left in HotelApp under this class are applied: the map
				// moves, zooms to the hotels, the overlays redraw and the date label refreshes.
				Bundle bundl = data.getExtras();
				if (null != bundl) {
					Location loc = (Location) bundl
							.getParcelable("location");
					moveMapTo(loc, false);
					HotelSearchResult result = (HotelSearchResult) HotelApp
							.getInstance().takePending(getClass());
					if (result != null) {
						setHotelList(result);
						mapView.zoomToHotels(result.getDisplayHotels());
						HotelOverlayHelper.showHotels(this,
								hotelList, overlayManager, sortType, true);
						refreshDateText();
					}
				}
			} else if (requestCode == 9) {
				// Locating restarts only when no hotels are on display.
				if (hotelList == null || hotelList.getDisplayHotels() == null
						|| hotelList.getDisplayHotels().size() <= 0) {
					locationHelper.startLocating();
				}
			} else if (requestCode == 10) {
				Bundle bundle = data.getExtras();
				MenuItem2 city = (MenuItem2) bundle.getSerializable("city");
				if (city != null) {
					searchSideView.setLocation(city);
				}
			} else if (requestCode == 12) {
				Bundle bundle = data.getExtras();
				Place place = (Place) bundle
						.getSerializable("business");
				if (place != null) {

					searchSideView.setPlace(place);
				}
			} else {
				// Any other request code goes to ActivityResultHandler.
				activityResultHandler.handleActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	/**
	 * Remembers which screen to open after login; read by onActivityResult for request code 5.
	 */
	String pendingAction;

	public final void loginForResult(String action) {
		pendingAction = action;
		LoginActivity.startForResult(this, 5);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			boolean listHandled = hotelDragList.onKeyDown(keyCode, event);
			if (!listHandled) {
				int state = container.getState();
				switch (state) {
				case 0:
					if ((System.currentTimeMillis() - lastBackPressTime) < 2000L) {
						new ExitHandler(this).exit();
					} else {
						lastBackPressTime = System.currentTimeMillis();
						ToastUtil.makeToast(this, "再按一次退出程序").show();
					}
					break;

				default:
					container.hidePanel(null);
					break;
				}
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Starts at 0, so the first back press only shows the toast.
	 */
	private long lastBackPressTime;

	public final HotelOverlay getOverlayManager() {
		return overlayManager;
	}

	public final Location getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * Null results are ignored so an earlier list survives a failed search.
	 */
	public final void setHotelList(HotelSearchResult result) {
		if (result != null) {
			hotelList = result;
		}
	}

	public final HotelSearchResult getHotelList() {
		return hotelList;
	}

	public final void showHotelList() {
		hotelDragList.setVisibility(View.VISIBLE);
		hotelDragList.setData(hotelList);
	}

	public final LocationSearchManager getQueryManager() {
		return queryManager;
	}

	public final HuoliMapView getMapView() {
		return mapView;
	}

	public final MoveableLayer getContainer() {
		return container;
	}

	public final SearchMode getLocationMode() {
		return this.locationMode;
	}

	public final void setLocationMode(SearchMode mode) {
		this.locationMode = mode;
	}

	public final int getSortType() {
		return sortType;
	}

	FetchCityListTask hotelTask;

	/**
	 * At most one list task runs: an unfinished previous task is cancelled before a new one
	 * starts.
	 */
	public final void loadHotelList() {
		if (null != hotelTask
				&& hotelTask.getStatus() != TaskStatus.FINISHED) {
			hotelTask.cancel();
		}
		hotelTask = new FetchCityListTask(this,
				new HotelDetailLoadCallback(this));
		hotelTask.execute();
	}

	public static final String ACTION_HANDLER = "HANDLER_ACTION";
	public static final String PARAM_TYPE = "type";
	public static final int ITEM_EXIT = 0;

	/**
	 * Sends ACTION_HANDLER with type ITEM_EXIT; actionReceiver registered in onCreate receives it.
	 */
	public static void sendExitBroadcast(Context context) {
		Intent intent = new Intent(ACTION_HANDLER);
		intent.putExtra(PARAM_TYPE, ITEM_EXIT);
		context.sendBroadcast(intent);
	}

	BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);

	BroadcastReceiver actionReceiver = new HotelActionReceiver(this);

	/**
	 * Counts of zero or below are ignored.
	 */
	public final synchronized void increaseBadge(int count) {
		if (count > 0) {
			badgeCount += count;
			updateBadge(badgeCount);
		}
	}

	/**
	 * The count is clamped at zero, for example 2 minus 5 gives 0, which clears the badge text.
	 */
	public final synchronized void decreaseBadge(int count) {
		if (count > 0) {
			badgeCount -= count;
			badgeCount = Math.max(0, badgeCount);
			updateBadge(badgeCount);
		}
	}

	/**
	 * A null warn text is set when the count is zero.
	 */
	private void updateBadge(int count) {
		if (count > 0) {
			titleBar.setWarnText(String.valueOf(count));
		} else {
			titleBar.setWarnText((String) null);
		}
	}

	public final MoreView getMoreView() {
		return moreView;
	}

	/**
	 * If the fix arrives while paused (state 2), the map manager is stopped again, ignoring
	 * failures; the marker is placed only for a non-null fix, and dialog must be non-null because
	 * it carries the search.
	 */
	@Override
	public final void onLocationFound(Location currentLocation,
			CustomProgressDialog dialog) {
		if (activityState == 2) {
			try {
				bMapManager.stop();
			} catch (Exception e) {
			}
		}
		if (null != currentLocation) {
			GeoPoint point = new GeoPoint(
					(int) (currentLocation.getLatitude() * 1E6),
					(int) (currentLocation.getLongitude() * 1E6));
			Drawable marker = getResources().getDrawable(
					R.drawable.real_position);
			positionOverlay.setSingleMarker(point, marker);
		}
		moveMapTo(currentLocation, false);
		locationMode = SearchMode.AUTO_LOCATION;
		dialog.setMessage(getString(R.string.wait_location));
		queryManager.startSearchWithDialog(this, currentLocation, dialog);
	}

	/**
	 * Copies the four fields, falls back to the map centre when no location was given, and drops
	 * any promotion so later labels use the query.
	 */
	public final void setQueryParams(LocationInfo info) {
		queryParams.location = info.location;
		queryParams.detail = info.detail;
		queryParams.text = info.text;
		queryParams.type = info.type;
		if (null == queryParams || queryParams.location == null) {
			queryParams.location = mapView.getCenterLocation();
		}
		promotion = null;
	}

	/**
	 * Clears the query, the promotion and the side view's filters and city, ready for a
	 * city-picker search.
	 */
	public final void resetQuery() {
		queryParams.location = null;
		queryParams.detail = null;
		queryParams.text = null;
		queryParams.type = 0;
		promotion = null;
		searchSideView.resetFilters();
		searchSideView.setCity((Choice) null);
	}

	public final LocationInfo getQueryParams() {
		return queryParams;
	}

	/**
	 * Searches at the stored query location in long-press mode, waiting with a dialog.
	 */
	public final void searchAtCurrentLocation() {
		locationMode = SearchMode.LONG_PRESS_TOUCH;
		autoLocate = false;
		queryManager.startSearchWithWait(this, queryParams.location, null, null,
				true);
	}

	/**
	 * Removes the pending delayed message posted during early launches.
	 */
	public final void cancelPendingSearch() {
		if (handler != null) {
			handler.removeMessages(MSG_LOCATION_FINISH);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry session is opened here and closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		try {
			// Logs event 212 with the class name when the launch intent carries the push flag;
			// failures are ignored.
			boolean mPushAction = getIntent().getBooleanExtra(
					"HUOLIACTIVITY_FROM_PUSH_EXTRA", false);
			if (mPushAction) {
				FlurryAgent.logEvent("212:" + this.getClass().getName());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// State 1 is set and the map manager restarted before the superclass resumes.
		activityState = 1;
		if (bMapManager != null) {
			bMapManager.start();
		}
		super.onResume();
		// StatusLoadTask runs only for a logged-in user with offline mode on, which onCreate sets.
		if (DataConfig.isLoggedIn()) {
			if (DataConfig.offlineMode) {
				new StatusLoadTask(this).execute();
			}
		}

		// Auto-scroll and message polling resume here and are paused in onPause.
		if (promotionBarView != null) {
			promotionBarView.resumeAutoScroll();
		}
		// 请求消息数量
		MsgPoller.getInstance().startPolling();
	}

	@Override
	protected void onPause() {
		// State 2 lets onLocationFound stop the map again if a fix arrives late.
		activityState = 2;
		super.onPause();
		if (bMapManager != null) {
			bMapManager.stop();
		}
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (promotionBarView != null) {
			promotionBarView.pauseAutoScroll();
		}
		// 暂停请求消息数量
		MsgPoller.getInstance().stopPolling();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View v) {
		// The centre title opens the city list with request code 3, handled in onActivityResult.
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_center_view:
			CityListActivity.launch(this, 3, null);
			FlurryAgent.logEvent("150");
			break;
		default:
			break;
		}

	}

	/**
	 * Null dialogs are skipped; tracked ones are dismissed in onDestroy.
	 */
	public final void addDialog(CustomProgressDialog dialog) {
		if (null != dialog) {
			if (null == dialogList) {
				dialogList = new LinkedList<CustomProgressDialog>();
			}
			dialogList.add(dialog);
		}
	}

	@Override
	protected void onDestroy() {
		// The map manager is destroyed and nulled so later callbacks see it gone.
		super.onDestroy();
		activityState = 3;
		if (bMapManager != null) {
			bMapManager.destroy();
			bMapManager = null;
		}

		if (null != dialogList) {
			for (CustomProgressDialog dialog : dialogList) {
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}

		// An unfinished list task is cancelled so it cannot report to a destroyed screen.
		if (null != hotelTask
				&& hotelTask.getStatus() != TaskStatus.FINISHED) {
			hotelTask.cancel();
		}

		// Unregisters both receivers from onCreate; registration and release are paired.
		unregisterReceiver(exitReceiver);
		unregisterReceiver(actionReceiver);

		// Stops map measuring and any running location search.
		mapView.cancelMeasure();
		queryManager.cancelSearch();
	}

}
