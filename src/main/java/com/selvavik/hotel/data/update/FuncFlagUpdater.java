/*
 * Reads a gzip JSON config through readConfig and copies selected feature switches from it into
 * SettingsStore under fixed keys. Each top-level section (evernote, search, virtualorder, niupai,
 * show400, maphuman, push) has its own try block, so a missing or malformed section is skipped
 * without stopping the sections after it. A changed maphuman icon URL also broadcasts an intent to
 * HotelActivity. The method returns false on every path, so UpdateRunner never records a new
 * version for this resource.
 */
package com.selvavik.hotel.data.update;

import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.RoomInfo;
import com.selvavik.hotel.prefs.SettingsStore;

import org.json.JSONObject;

public final class FuncFlagUpdater extends UpdateTask
{

	@Override
	public boolean update(RoomInfo room)
	{
		String res = readConfig(room);

		JSONObject root = null;
		try
		{
			// An empty or failed download, or text that is not a JSON object, ends the update
			// before any setting is written.
			if (TextUtils.isEmpty(res))
			{
				return false;
			}
			root = new JSONObject(res);
		}
		catch (Exception ex)
		{
			return false;
		}

		try
		{
			JSONObject evernote = root.getJSONObject("evernote");
			if (evernote != null)
			{
				// getString throws when a key is absent, so if either field is missing neither
				// evernote setting is written.
				String detail = evernote.getString("detail");
				String order = evernote.getString("order");
				if (!TextUtils.isEmpty(detail))
				{
					SettingsStore.putStringSetting(HotelApp.getInstance(), "EVERNOTE_HOTELDETAIL", detail);
				}
				if (!TextUtils.isEmpty(order))
				{
					SettingsStore.putStringSetting(HotelApp.getInstance(), "EVERNOTE_ORDER", order);
				}
			}
		}
		catch (Exception ex)
		{
		}

		try
		{
			JSONObject search = root.getJSONObject("search");
			if (search != null)
			{
				// A non-numeric days value throws and leaves the stored SEARCHDAY_LIMIT unchanged.
				int days = search.getInt("days");
				SettingsStore.putIntSetting(HotelApp.getInstance(), "SEARCHDAY_LIMIT", days);
			}
		}
		catch (Exception ex)
		{
		}

		try
		{
			JSONObject virtualorder = root.getJSONObject("virtualorder");
			if (virtualorder != null)
			{
				String ht = virtualorder.getString("ht");
				String lat = virtualorder.getString("lat");
				String lnt = virtualorder.getString("lnt");
				String menutext = virtualorder.getString("menutext");

				// The three VISUAL_ORDER position values are written only together, when ht, lat
				// and lnt are all non-empty. An empty menutext leaves any earlier value in place.
				if (TextUtils.isEmpty(ht) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lnt))
				{
				}
				else
				{
					SettingsStore.putStringSetting(HotelApp.getInstance(), "VISUAL_ORDER_HT", ht);
					SettingsStore.putStringSetting(HotelApp.getInstance(), "VISUAL_ORDER_LAT", lat);
					SettingsStore.putStringSetting(HotelApp.getInstance(), "VISUAL_ORDER_LNT", lnt);
					if (!TextUtils.isEmpty(menutext))
					{
						SettingsStore.putStringSetting(HotelApp.getInstance(), "VISUAL_ORDER_MENUTEXT", menutext);
					}
				}
			}
		}
		catch (Exception ex)
		{

		}

		/*牛排功能*/
		try
		{
			// From here on each section is checked with has() first. Both integers must parse
			// before either niupai flag is stored.
			if (root.has("niupai"))
			{
				JSONObject niupai = root.getJSONObject("niupai");
				if (niupai != null)
				{
					int enabled = niupai.getInt("enabled");
					int odsEnabled = niupai.getInt("odsEnabled");

					SettingsStore.putIntSetting(HotelApp.getInstance(), "ISNIUPAI_ENABLE", enabled);
					SettingsStore.putIntSetting(HotelApp.getInstance(), "np_order_photo_show", odsEnabled);
				}
			}
		}
		catch (Exception e)
		{
		}

		/*四零零控制*/

		try
		{
			if (root.has("show400"))
			{
				JSONObject show400 = root.getJSONObject("show400");
				if (show400 != null)
				{
					int show = show400.getInt("show");
					String phoneurl = show400.getString("phoneurl");
					SettingsStore.putIntSetting(HotelApp.getInstance(), "SHOW400_BANNER", show);
					SettingsStore.putStringSetting(HotelApp.getInstance(), "SHOW400_URL", phoneurl);
				}
			}
		}
		catch (Exception e)
		{
		}

		/*地图 人海标记*/
		try
		{
			if (root.has("maphuman"))
			{
				JSONObject jsonMapHuman = root.getJSONObject("maphuman");
				if (jsonMapHuman != null)
				{
					String begindate = jsonMapHuman.getString("begindate");
					String enddate = jsonMapHuman.getString("enddate");
					String url = jsonMapHuman.getString("url");
					// The old URL is read before it is overwritten, so a change can be detected;
					// an unchanged URL sends no broadcast.
					String oldUrl = SettingsStore.getStringSetting(HotelApp.getInstance(), "POSITIONICON_URL", "");
					SettingsStore.putStringSetting(HotelApp.getInstance(), "POSITIONICON_BEGIN", begindate);
					SettingsStore.putStringSetting(HotelApp.getInstance(), "POSITIONICON_END", enddate);
					SettingsStore.putStringSetting(HotelApp.getInstance(), "POSITIONICON_URL", url);

					if (!TextUtils.equals(url, oldUrl))
					{
						Intent mapIconIntent = new Intent(HotelActivity.ACTION_HANDLER);
						mapIconIntent.putExtra(HotelActivity.PARAM_TYPE, 1);
						HotelApp.getInstance().sendBroadcast(mapIconIntent);
					}
				}
			}
		}
		catch (Exception ex)
		{
		}

		/*push配置*/

		try
		{
			if (root.has("push"))
			{
				JSONObject jsonPush = root.getJSONObject("push");
				if (null != jsonPush)
				{
					if (jsonPush.has("orderpush"))
					{
						String orderpush = jsonPush.getString("orderpush");
						if (!TextUtils.isEmpty(orderpush))
						{
							// Ranges arrive as "start-end". For example "8-22" splits into 8 and
							// 22 and stores PUSH_ORDER_START=8 and PUSH_ORDER_END=22. A string
							// that does not split into exactly two parts is ignored. A non-numeric
							// part throws and skips the rest of the push section.
							String[] orderPush = orderpush.split("-");
							if (null != orderPush && orderPush.length == 2)
							{
								int orderStartHours = Integer.parseInt(orderPush[0]);
								int orderEndHours = Integer.parseInt(orderPush[1]);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_ORDER_START", orderStartHours);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_ORDER_END", orderEndHours);
							}
						}
					}

					if (jsonPush.has("activitypush"))
					{
						String activitypush = jsonPush.getString("activitypush");
						if (!TextUtils.isEmpty(activitypush))
						{
							String[] activityPush = activitypush.split("-");
							if (null != activityPush && activityPush.length == 2)
							{
								int modifyStartHours = Integer.parseInt(activityPush[0]);
								int modifyEndHours = Integer.parseInt(activityPush[1]);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_MOD_START", modifyStartHours);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_MOD_END", modifyEndHours);
							}
						}
					}

					// Each push sub-key is optional and checked with has(), so an absent one keeps
					// its earlier stored value.
					if (jsonPush.has("start"))
					{
						int start = jsonPush.getInt("start");
						SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_START_DURATION", start);
					}

					if (jsonPush.has("over"))
					{
						String over = jsonPush.getString("over");
						if (!TextUtils.isEmpty(over))
						{
							// over uses the same dash format. For example "30-5" stores
							// PUSH_EXITPULL_DURATION=30 and PUSH_EXITPULL_DELTA=5.
							String[] exitpull = over.split("-");
							if (null != exitpull && exitpull.length == 2)
							{
								int duratio = Integer.parseInt(exitpull[0]);
								int delta = Integer.parseInt(exitpull[1]);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_EXITPULL_DURATION", duratio);
								SettingsStore.putIntSetting(HotelApp.getInstance(), "PUSH_EXITPULL_DELTA", delta);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}

		return false;
	}
}
