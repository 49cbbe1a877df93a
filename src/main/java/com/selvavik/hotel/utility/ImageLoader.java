package com.selvavik.hotel.utility;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步加载图像，提供加载缓存管理机制
 */
public final class ImageLoader {
	ImageCache cache;

	/**
	 * 使用默认的缓存实现
	 */
	public ImageLoader() {
		cache = new FileImageCache();
	}

	public ImageLoader(ImageCache cache) {
		this.cache = cache;
	}

	/**
	 * 异步加载图片，并通知回调。
	 * @param url : 图片的url
	 * @param callback : 回调实例
	 */
	public final void loadInBackground(final String url, LoadCallback callback) {
		// Downloads and stores on an AsyncTask worker, and the image is cached under this url.
		new AsyncLoadTask(this, null, callback).execute(new String[]{url});
	}

	/**
	 * 检测图像是否被缓存
	 * @param url
	 * @return : true 被缓存；否则，不存在
	 */
	public final boolean isCached(String url) {
		return cache.contains(url);
	}

	/**
	 * 清除指定url的缓存
	 * @param url
	 */
	public final void evict(String url) {
		cache.remove(url);
	}

	/** 获得原始大小图片
	 * @param url
	 * @return bitmap
	 */
	public final Bitmap getBitmap(String url) {
		return cache.getBitmap(url);
	}

	/** 从缓存中获得缩放后的bitmap
	 * @param url
	 * @param maxw 最大宽度
	 * @param maxh 最大高度
	 * @return bitmap
	 */
	public final Bitmap getScaledBitmap(String url, int maxw, int maxh) {
		return cache.getScaledBitmap(url, maxw, maxh);
	}

	/** 加载指定url的字节数组
	 * @param url
	 * @return 字节数组
	 */
	static byte[] downloadBytes(String url) {
		// network access, dont call on UI thread.
		HttpURLConnection conn = null;
		try {
			URL fullUrl = new URL(url);
			conn = (HttpURLConnection) fullUrl.openConnection();
			// Connect timeout of 20 seconds.
			conn.setConnectTimeout(20000);
			InputStream inputStream = conn.getInputStream();
			InputStream in = new SkippingInputStream(inputStream);
			byte[] imgBytes = EncodingUtils.readBytes(in);
			// A result of 1024 bytes or less counts as a failed download and null is returned.
			if (imgBytes != null && imgBytes.length > 1024) {
				return imgBytes;
			}
		} catch (MalformedURLException e) {
		} catch (IOException io) {
		} finally {
			// Runs on every path, including the early return above.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	public final void storeBytes(String url, byte[] newImgBytes) {
		// A null array from a failed download is skipped, so nothing is cached.
		if (newImgBytes != null) {
			try {
				cache.putBytes(url, newImgBytes);
			} catch (NullPointerException npe) {
				//忽略空指针
			}
		}
	}

	public final void storeStream(String url, InputStream stream) {
		if (stream != null) {
			try {
				cache.putStream(url, stream);
			} catch (NullPointerException npe) {
				//忽略空指针
			}
		}
	}
}
