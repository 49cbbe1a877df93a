/*
 * Downloads a gzip-compressed JSON object through readConfig and turns each top-level key with its
 * string value into a KeyValuePair. The whole list goes to the data manager's saveCityChains,
 * whose result becomes the update result; any parse or cast failure returns false.
 */
package com.selvavik.hotel.data.update;

import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.KeyValuePair;
import com.selvavik.hotel.model.RoomInfo;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public final class CityHotelTypeUpdater extends UpdateTask
{

	@Override
	public boolean update(RoomInfo room)
	{
		if (room != null && !TextUtils.isEmpty(room.getTag()))
		{
			String res = readConfig(room);
			if (!TextUtils.isEmpty(res))
			{
				try
				{
					JSONObject root = new JSONObject(res);
					Iterator<String> keys = root.keys();
					if (keys != null)
					{
						LinkedList<KeyValuePair> pairs = new LinkedList<KeyValuePair>();
						KeyValuePair pair = new KeyValuePair();

						while (keys.hasNext())
						{
							String key = keys.next();
							String value = (String) root.get(key);
							// Each pair is cloned from one blank template. A value that is not a
							// string makes the cast throw, so the whole update returns false and
							// nothing is saved.
							KeyValuePair newPair = (KeyValuePair) pair.clone();
							newPair.key = key;
							newPair.value = value;
							pairs.add(newPair);
						}

						return HotelApp.getInstance().dataManager.saveCityChains(pairs);
					}
				}
				catch (Exception ex)
				{
				}
			}
		}
		return false;
	}
}
