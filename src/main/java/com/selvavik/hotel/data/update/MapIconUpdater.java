/*
 * Downloads a zip archive from the resource's tag URL and writes every entry into the app's disk
 * cache under its entry name, replacing any cached copy. isMapIconReady reports whether the icons
 * may be used. Today must lie within the date range read from the resource with key "6", and three
 * nine-patch files must be cached.
 */
package com.selvavik.hotel.data.update;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.model.RoomInfo;
import com.selvavik.hotel.utility.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class MapIconUpdater extends UpdateTask
{

	@Override
	public boolean update(RoomInfo room)
	{
		if (room != null)
		{
			try
			{
				byte[] bytes = fetchBytes(room.getTag());
				ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes));

				ZipEntry entry;
				ByteArrayOutputStream baos;
				byte[] buffer = new byte[1024];
				int count;
				while ((entry = zis.getNextEntry()) != null)
				{
					String pathName = entry.getName();
					baos = new ByteArrayOutputStream();
					while ((count = zis.read(buffer)) != -1)
					{
						baos.write(buffer, 0, count);
					}

					byte[] entryData = baos.toByteArray();
					// An entry whose unpacked length differs from the size in its header ends the
					// update with false. Entries stored before it stay in the cache.
					long srcSize = entry.getSize();
					long entryLength = entryData.length;
					if (entryLength != srcSize)
					{
						return false;
					}

					HotelApp.getInstance().diskCache.evict(pathName);
					HotelApp.getInstance().diskCache.storeBytes(pathName, entryData);
				}
				zis.close();
				return true;
			}
			catch (Exception ex)
			{
			}
		}
		return false;
	}

	public static boolean isMapIconReady()
	{
		try
		{
			RoomInfo room = HotelApp.getInstance().dataManager.getResource("6");
			String begin = room.getPrice();
			String end = room.getCurrency();
			String now = DateUtils.formatCurrentTime("yyyy-MM-dd");
			// Dates compare as yyyy-MM-dd strings, so text order matches calendar order. begin
			// comes from getPrice and end from getCurrency, and both bounds are inclusive; equal
			// begin and end allow that single day.
			if (now.compareTo(begin) < 0 || now.compareTo(end) > 0)
			{
				// 不在有效时间内
				return false;
			}
			boolean enabled = true;
			// 确保地图图标文件是否准备好
			enabled &= HotelApp.getInstance().diskCache.isCached("full.9.png");
			enabled &= HotelApp.getInstance().diskCache.isCached("idle.9.png");
			enabled &= HotelApp.getInstance().diskCache.isCached("unknow.9.png");
			return enabled;
		}
		catch (Exception ex)
		{
		}
		return false;
	}
}
