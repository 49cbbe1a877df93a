/*
 * Builds the process-wide objects when the application starts: the crash reporter, the API
 * service, the database helper, the image loaders, the brand cache, the loggers and the map
 * manager. Screens reach them through getInstance or the static fields. Location is created later
 * and only on demand, by initLocation, which first makes sure the map manager exists. The app-wide
 * Handler carries messages and delayed runnables for callers, and exitApp broadcasts the exit
 * action and stops location and the map.
 */
package com.selvavik.hotel.order.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.BMapManager;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.data.HugeHotelFetcher;
import com.selvavik.hotel.location.BaiduLocationProvider;
import com.selvavik.hotel.location.ClientLocationProvider;
import com.selvavik.hotel.location.CompositeLocationProvider;
import com.selvavik.hotel.location.SystemLocationProvider;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.log.HttpReportSender;
import com.selvavik.hotel.log.ReportParamsProvider;
import com.selvavik.hotel.service.HotelApiImpl;
import com.selvavik.hotel.utility.BrandCache;
import com.selvavik.hotel.utility.FileImageCache;
import com.selvavik.hotel.utility.ImageLoader;
import com.selvavik.hotel.utility.PromotionFilter;

import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.annotation.ReportsCrashes;

/**
 * 酒店应用：创建并持有全局对象（服务、数据库、缓存、地图、定位、统计）
 */
@ReportsCrashes(formKey = "")
public final class HotelApp extends Application {
	/**
	 * Stays null until onCreate runs, so getInstance returns null before then.
	 */
	private static HotelApp instance;

	/**
	 * Static and created only once by initChainData, so screens read the same BrandCache for the
	 * whole process.
	 */
	public static BrandCache chainData;

	public AsyncLogger analytics;
	public AsyncLogger logger;
	public AsyncLogger tracker;
	public HotelDbHelper dataManager;
	/** map icons and promotion icons, kept in the app's own files */
	public ImageLoader diskCache;
	public BMapManager mapManager;
	public PromotionFilter requestHelper;
	public HugeHotelFetcher localData;

	private ImageLoader imageCache;
	private Handler handler;
	/**
	 * Keyed by screen class, so each class holds at most one pending object, and takePending hands
	 * it out once.
	 */
	private final HashMap<Class<?>, Object> pending = new HashMap<Class<?>, Object>();

	public static HotelApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that the steps below and anything they call can already reach getInstance.
		instance = this;
		// Runs before the remaining set-up, so failures in those steps happen with the report
		// sender and custom data already in place.
		initReports();
		// The shared service must be assigned before any task calls DataConfig.hotelService.
		DataConfig.hotelService = new HotelApiImpl();
		dataManager = HotelDbHelper.getInstance(this);
		handler = new PushMessageHandler(this);
		// This loader stores its images under the app's private "images" directory. The imageCache
		// built next has no file cache and is handed out by getCache.
		diskCache = new ImageLoader(new FileImageCache(getDir("images", Context.MODE_PRIVATE).getAbsolutePath()));
		imageCache = new ImageLoader();
		requestHelper = new PromotionFilter();
		localData = new HugeHotelFetcher();
		initChainData();
		initAnalytics();
		initMap();
	}

	/**
	 * Crash reports go to the server through HttpReportSender; the report parameters travel as
	 * custom data, which the sender turns into headers.
	 */
	private void initReports() {
		try {
			ACRA.init(this);
		} catch (IllegalStateException e) {
			// already set up in this process
		}
		ErrorReporter reporter = ACRA.getErrorReporter();
		reporter.setReportSender(new HttpReportSender(HotelApiImpl.buildUrl("/hotel/crash")));
		// Each entry's key and value are turned to text with String.valueOf, so a null becomes the
		// string "null".
		for (Map.Entry<?, ?> param : new ReportParamsProvider(this).a().entrySet()) {
			reporter.putCustomData(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
		}
	}

	public static void initChainData() {
		if (chainData == null) {
			chainData = new BrandCache();
		}
	}

	/**
	 * Creates only one AsyncLogger, which analytics, logger and tracker all share.
	 * AsyncLogger.init still runs on every call.
	 */
	public final void initAnalytics() {
		if (analytics == null) {
			analytics = new AsyncLogger(this);
			logger = analytics;
			tracker = analytics;
		}
		AsyncLogger.init();
	}

	public final void initMap() {
		// The null check makes repeated calls harmless, so the BMapManager is created and
		// initialised only once per process.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
			mapManager.init("YOUR_BAIDU_MAP_KEY", new BaiduMapListener(this));
		}
	}

	/**
	 * The Baidu provider reads the map manager's location manager, so the map comes first.
	 */
	public final void initLocation() {
		// The providers are built only once. The locationService stays set after exitApp, so later
		// calls do not rebuild them.
		if (DataConfig.locationService == null) {
			initMap();
			DataConfig.locationService = new CompositeLocationProvider(new SystemLocationProvider(this),
					new ClientLocationProvider(this), new BaiduLocationProvider());
		}
	}

	public final ImageLoader getCache() {
		return imageCache;
	}

	/**
	 * The handler is created in onCreate, so this method and the three below need onCreate to have
	 * run first.
	 */
	public final Handler getHandler() {
		return handler;
	}

	public final boolean sendMessage(Message msg) {
		return handler.sendMessage(msg);
	}

	public final boolean postDelayed(Runnable r, long delayMillis) {
		return handler.postDelayed(r, delayMillis);
	}

	public final void removeCallbacks(Runnable r) {
		handler.removeCallbacks(r);
	}

	/**
	 * Returns and forgets the object left for the given screen, or null.
	 */
	public final Object takePending(Class<?> target) {
		return pending.remove(target);
	}

	/**
	 * Closes every screen (they listen for the exit broadcast) and stops locating and the map.
	 */
	public final void exitApp() {
		sendBroadcast(new Intent("com.selvavik.hotel.view.HotelApp.exit"));
		// locationService is null when initLocation was never called, and mapManager is null when
		// initMap never ran.
		if (DataConfig.locationService != null) {
			DataConfig.locationService.shutdown();
		}
		if (mapManager != null) {
			mapManager.stop();
		}
	}
}
