/*
 * Abstract base for resource updaters. Subclasses implement update and use the shared static
 * helpers to download bytes over HTTP and to decode gzip-compressed text.
 */
package com.selvavik.hotel.data.update;

import com.selvavik.hotel.model.RoomInfo;
import com.selvavik.hotel.net.HttpUtil;
import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.common.error.WrappedException;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public abstract class UpdateTask
{
    /**
     * 下载获得二进制
     */
	public static byte[] fetchBytes(String uri) throws NetworkException, WrappedException
	{
		return HttpUtil.get(uri, null).readBytes();
	}

    /**读取URL配置(gzip文本)，最多尝试3次
     */
	public static String readConfig(RoomInfo room)
	{
		int tryCount = 0;
		String res = null;
		// Makes up to three attempts. Any failure in download, gunzip or reading starts the next
		// attempt, and null is returned after the third fails.
		while (tryCount++ < 3)
		{
			InputStream is = null;
			try
			{
				byte[] bytes = fetchBytes(room.getTag());
				is = new GZIPInputStream(new ByteArrayInputStream(bytes));
				res = EncodingUtils.readText(is);
				return res;
			}
			catch (Exception ex)
			{

			}
		}

		return res;
	}

	public abstract boolean update(RoomInfo room);
}
