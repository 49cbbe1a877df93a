/*
 * Runs one-time startup and collects device and install details into static DataConfig fields.
 * initApp, guarded by DataConfig.appInitialized, starts ModScheduler and the HotelApp services,
 * reads the CHANNEL manifest meta-data into lastKeyword, records display metrics, sets up the
 * analytics agent and ends by calling initDeviceInfo. initDeviceInfo has its own guard flag and
 * reads the settings preferences and the telephony, Wi-Fi and connectivity services. resetFlags
 * clears both guards, so the next calls run the full setup again.
 */
package com.selvavik.hotel.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.push.ModScheduler;

public final class AppInitializer {
	private static final SparseArray cache = new SparseArray(3);

	/**
	 * Clearing the flags undoes no stored values; it only lets initApp and initDeviceInfo
	 * overwrite them on their next call.
	 */
	public static void resetFlags() {
		DataConfig.appInitialized = false;
		DataConfig.deviceInfoInitialized = false;
	}

	public static void initApp(Activity paramActivity) {
		// The flag is set only after initDeviceInfo returns, so an exception partway through
		// leaves it false and the next call repeats every step.
		if (!DataConfig.appInitialized) {
			ModScheduler.start();

			HotelApp.getInstance().initMap();
			HotelApp.getInstance().initLocation();
			HotelApp.getInstance();
			HotelApp.initChainData();
			HotelApp.getInstance().initAnalytics();
			try {
				ApplicationInfo meta_info = paramActivity.getPackageManager()
						.getApplicationInfo(
								paramActivity.getPackageName(),
								PackageManager.GET_META_DATA);
				// String.valueOf turns a missing CHANNEL entry into the text "null" rather than a
				// null reference.
				Object value = meta_info.metaData.get("CHANNEL");
				DataConfig.lastKeyword = String.valueOf(value);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Scaled density, density and density dpi go into mapZoomLevel, mapScale and sortType;
			// at the default font scale, a 1080x1920 screen at density 2.625 stores 1080, 1920,
			// 2.625, 2.625 and 420.
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			paramActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(localDisplayMetrics);
			DataConfig.screenWidth = localDisplayMetrics.widthPixels;
			DataConfig.screenHeight = localDisplayMetrics.heightPixels;
			DataConfig.mapZoomLevel = localDisplayMetrics.scaledDensity;
			DataConfig.mapScale = localDisplayMetrics.density;
			DataConfig.sortType = localDisplayMetrics.densityDpi;

			com.flurry.android.FlurryAgent.c();
			com.flurry.android.FlurryAgent.setVersionName("3.0.0.1");
			// The user id sent here is whatever DataConfig.userId holds at this moment;
			// initDeviceInfo, called below, is what loads it from the uid preference.
			com.flurry.android.FlurryAgent.setUserId(String
					.valueOf(DataConfig.userId));
			com.flurry.android.FlurryAgent.f();
			com.flurry.android.FlurryAgent.e();
			com.flurry.android.FlurryAgent.d();

			// Runs last because initDeviceInfo uses lastKeyword, read above, as its fallback
			// source and also puts it into appVersion.
			initDeviceInfo(paramActivity);
			DataConfig.appInitialized = true;

		}
	}

	public static void initDeviceInfo(Context paramContext) {
		if (!DataConfig.deviceInfoInitialized) {
			TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			SharedPreferences localSharedPreferences = paramContext
					.getSharedPreferences("settings", Context.MODE_PRIVATE);
			// The first keyword saved under ori_sources is kept: it is written only when empty, so
			// a later run with another channel still reports the stored value.
			String keyword = localSharedPreferences.getString("ori_sources",
					"");
			if (TextUtils.isEmpty(keyword)) {
				keyword = DataConfig.lastKeyword;
				SharedPreferences.Editor localEditor = localSharedPreferences
						.edit();
				localEditor.putString("ori_sources", keyword);
				localEditor.commit();
			}

			DataConfig.keyword = keyword;
			DataConfig.sessionId = localSharedPreferences.getString("phone", "");
			DataConfig.sessionKey = localSharedPreferences.getString("password",
					"");
			
			String str = localTelephonyManager.getLine1Number();
			
			str = str == null ? "" : str;			
			DataConfig.userAgentName = str;
			
			DataConfig.deviceId = localTelephonyManager.getDeviceId();
			
			// When the telephony device id is null or empty, the Settings.Secure android_id takes
			// its place.
			if(TextUtils.isEmpty(DataConfig.deviceId)){
				DataConfig.deviceId = Settings.Secure.getString(paramContext
						.getContentResolver(), "android_id");
			}
			
			

			DataConfig.channelId = localTelephonyManager.getSimSerialNumber();
			
			WifiManager wifi = (WifiManager) paramContext.getSystemService(Context.WIFI_SERVICE);
			
			WifiInfo info = wifi.getConnectionInfo();
			
			DataConfig.referrer = info.getMacAddress();
			
			if (DataConfig.channelId == null) {
				DataConfig.channelId = "";
			}

			// network description: type name, subscriber id, wifi connected flag
			int networkType =localTelephonyManager.getNetworkType();
			
			StringBuilder localStringBuilder2 = new StringBuilder();
			// Listed codes append their name; any other code, including 0, 7 and 9, appends the
			// number itself, so code 13 with Wi-Fi connected gives "13,<subscriber id>,1".
			switch (networkType) {
			case 0:
			case 7:
			case 9:
			default:
				localStringBuilder2.append(networkType);
				break;
			case 1:
				localStringBuilder2.append("gprs");
				break;
			case 2:
				localStringBuilder2.append("edge");
				break;
			case 3:
				localStringBuilder2.append("umts");
				break;
			case 4:
				localStringBuilder2.append("cdma");
				break;
			case 5:
				localStringBuilder2.append("evdo0");
				break;
			case 6:
				localStringBuilder2.append("evdoA");
				break;
			case 8:
				localStringBuilder2.append("hsdpa");
				break;
			case 10:
				localStringBuilder2.append("hspa");
			}
			localStringBuilder2.append(",").append(
					localTelephonyManager.getSubscriberId());
			
			ConnectivityManager localConnectivityManager = ((ConnectivityManager) paramContext
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			
			NetworkInfo.State localState = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			
			if ((localState == NetworkInfo.State.CONNECTED)
					|| (localState == NetworkInfo.State.CONNECTING)) {
				localStringBuilder2.append(",1");
			} else {
				localStringBuilder2.append(",0");
			}
			DataConfig.cityName = localStringBuilder2.toString();

			DataConfig.userId = localSharedPreferences.getInt("uid", 0);

			// Joins model, SDK level and release with underscores, as in "<model>_19_4.4".
			DataConfig.packageName = Build.MODEL + "_"+ Build.VERSION.SDK + "_" + Build.VERSION.RELEASE;

			StringBuilder localStringBuilder3 = new StringBuilder();
			
			localStringBuilder3.append(DataConfig.lastKeyword).append(",");
			localStringBuilder3.append("android").append(
					Build.VERSION.RELEASE).append(",");
			localStringBuilder3.append("heyi,").append("3.0.0.1,");
			localStringBuilder3.append(Build.MODEL);
			DataConfig.appVersion = localStringBuilder3.toString();

			DataConfig.deviceInfoInitialized = true;
		}
	}
}
