/*
 * Reads a gzip JSON config shaped as a two-level object, flattens it into Place records and saves
 * them with saveBusinesses, whose result is returned. The data manager is captured once in the
 * constructor, so HotelApp must already be set up when the updater is created.
 */
package com.selvavik.hotel.data.update;

import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.data.HotelDbHelper;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.model.RoomInfo;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public final class LandmarkUpdater extends UpdateTask
{

	HotelDbHelper dbHelper;

	public LandmarkUpdater()
	{
		dbHelper = HotelApp.getInstance().dataManager;
	}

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
					Iterator<String> keys1 = root.keys();
					if (keys1 != null)
					{
						LinkedList<Place> cities = new LinkedList<Place>();
						Place city = new Place();
						Place landmark = null;
						while (keys1.hasNext())
						{
							String key1 = keys1.next();
							JSONObject obj1 = root.getJSONObject(key1);

							Iterator<String> keys2 = obj1.keys();
							if (keys2 != null)
							{
								while (keys2.hasNext())
								{
									String key2 = keys2.next();
									JSONObject obj2 = obj1.getJSONObject(key2);
									// Each record is cloned from one empty template. The inner key
									// becomes the name and the outer key is stored through
									// setImageUrl. For example {"A":{"B":{"lat":1.0,"lnt":2.0}}}
									// yields one Place named B with image URL A at 1.0, 2.0.
									landmark = (Place) city.clone();
									landmark.setName(key2);
									landmark.setImageUrl(key1);

									landmark.setLatitude(obj2.getDouble("lat"));
									landmark.setLongitude(obj2.getDouble("lnt"));
									cities.add(landmark);
								}
							}

						}
						return dbHelper.saveBusinesses(cities);

					}
				}
				catch (Exception e)
				{
					// Any malformed level or a missing lat or lnt aborts the whole batch, so
					// nothing is saved.
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
