/*
 * Returns the position icon URL that FuncFlagUpdater stored from maphuman, but only while today
 * falls within the stored begin and end dates, both inclusive. Outside that range, or on any
 * error, it returns an empty string.
 */
package com.selvavik.hotel.data.update;

import android.content.Context;

import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.utility.DateUtils;

public final class PositionIconHelper
{
    /**
     * 获取图标的路径
     */
	public static String getPositionIconUrl(Context ctx)
	{
		try
		{
			String begin = SettingsStore.getStringSetting(ctx, "POSITIONICON_BEGIN", "");
			String end = SettingsStore.getStringSetting(ctx, "POSITIONICON_END", "");
			String url = SettingsStore.getStringSetting(ctx, "POSITIONICON_URL", "");
			String now = DateUtils.formatCurrentTime("yyyy-MM-dd");
			if (now.compareTo(begin) < 0 || now.compareTo(end) > 0)
			{
				return "";
			}
			return url;
		}
		catch (Exception ex)
		{
		}
		return "";
	}
}
