/*
 * Reads and writes app settings and the signed-in user's details in the private preference file
 * "settings". Writes use commit(), which saves synchronously. Credentials are also mirrored into
 * static DataConfig fields. saveUserInfo writes the user details under fixed keys and loadUserInfo
 * rebuilds them from the same keys, so the two key lists must stay in step. clearCredentials uses
 * both the credential and the user-info paths.
 */
package com.selvavik.hotel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.GeoPoint2;
import com.selvavik.hotel.model.HotelBrief;

public final class SettingsStore
{ 
    /**
     * Each put helper opens its own editor, commits a single key and returns false if the write
     * fails.
     */
    public static boolean putIntSetting(Context context, String key, int value)
    { 
        SharedPreferences.Editor sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        sp.putInt(key, value);
        return sp.commit();
    } 

    public static boolean putLongSetting(Context context, String key, long value)
    { 
        SharedPreferences.Editor sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        sp.putLong(key, value);
        return sp.commit();
    } 

    public static final boolean putStringSetting(Context context, String key, String value)
    { 
        SharedPreferences.Editor sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        sp.putString(key, value);
        return sp.commit();
    } 

    public static int getIntSetting(Context context, String key, int def)
    { 
        SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return prefs.getInt(key, def);
    } 

    /**
     * A missing key gives 0 here, while getBooleanSetting gives true, so a flag that was never set
     * reads as on.
     */
    public static final long getLongSetting(Context context, String key)
    { 
        SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    } 

    public static final boolean getBooleanSetting(Context context, String key)
    { 
        SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    } 

    public static final String getStringSetting(Context context, String key,
            String def)
    { 
        SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    } 
    
    /**
     * The in-memory DataConfig fields change before the write and stay changed even if commit()
     * returns false. phone goes to sessionId and is stored under "phone"; password goes to sessionKey
     * and is stored under "password".
     */
    public static final boolean saveCredentials(Context context, String phone,
            String password)
    {
    	SharedPreferences prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
    	
        DataConfig.sessionId = phone;
        
        DataConfig.sessionKey = password;
    	SharedPreferences.Editor spe = prefs.edit();
    	spe.putString("phone", phone);
    	spe.putString("password", password);
    	return spe.commit();
    }
    
    /**
     * Only the password and DataConfig.sessionKey are cleared; the stored "phone" and
     * DataConfig.sessionId stay. The password write and the user-info write are two separate
     * commits.
     */
    public static void clearCredentials(Context ctx) { 
		DataConfig.sessionKey = "";
        putStringSetting(ctx, "password", ""); 
        HotelBrief userInfo = new HotelBrief(); 
        // A fresh HotelBrief overwrites every user-info key with whatever a new HotelBrief
        // returns.
        saveUserInfo(ctx,userInfo);
    }
    public static void saveUserInfo(Context ctx,
			HotelBrief userInfo) {
		SharedPreferences prefs = ctx.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = prefs.edit(); 
		
		spe.putString("Email", userInfo.getDistrict());
		spe.putString("Identity", userInfo.getProvince());
		spe.putString("Name", userInfo.getStreet());
		spe.putInt("userid", userInfo.getId()); 
		spe.putString("USER_CASH_CODE", userInfo.getName());
		// Latitude and longitude are narrowed to float. A missing location writes 0.0 to both
		// keys, so old coordinates do not linger.
		if (userInfo.getLocation() != null) {
			spe.putFloat("USER_CASH_AVAILABLE", (float) userInfo
					.getLocation().getLatitude());
			spe.putFloat("USER_CASH_WAIT", (float) userInfo.getLocation()
					.getLongitude());
		}else {
			spe.putFloat("USER_CASH_AVAILABLE", 0.0f);
			spe.putFloat("USER_CASH_WAIT", 0.0f);
		}
		
		spe.commit();

	}
    
    public static HotelBrief loadUserInfo(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
		HotelBrief user = new HotelBrief();
		user.setDistrict(prefs.getString("Email", ""));
		user.setProvince(prefs.getString("Identity", ""));
		// Defaults differ by key: a missing "Name" yields the literal text "Name", and a missing
		// userid keeps the id of the freshly built HotelBrief. The "phone" and "password" values
		// written by saveCredentials are read back into city and phone.
		user.setStreet(prefs.getString("Name", "Name"));
		user.setCity(prefs.getString("phone", "")); // phone
		user.setPhone(prefs.getString("password", ""));

		user.setName(prefs.getString("USER_CASH_CODE", ""));
		user.setId(prefs.getInt("userid", user.getId()));
		// The location is always set, even when nothing was saved. The floats stored from latitude
		// and longitude come back through setCashAvailable and setCashWait.
		GeoPoint2 loc = new GeoPoint2();
		loc.setCashAvailable(prefs.getFloat("USER_CASH_AVAILABLE", 0));
		loc.setCashWait(prefs.getFloat("USER_CASH_WAIT", 0));
		user.setLocation(loc);
	 
		return user;

	}

}
