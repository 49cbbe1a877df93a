/*
 * A contract for caching images by URL, written from a stream or from bytes and read back as full
 * or size-bounded bitmaps.
 */
package com.selvavik.hotel.utility;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * 图像的缓存机制
 */
public interface ImageCache {
	void putStream(String url, InputStream input);

	void putBytes(String url, byte[] data);

	boolean contains(String url);

	Bitmap getBitmap(String url);

	Bitmap getScaledBitmap(String url, int maxw, int maxh);

	void remove(String url);
}
