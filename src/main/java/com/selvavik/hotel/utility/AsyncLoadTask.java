/*
 * Downloads one image URL off the UI thread, stores the bytes through the loader and notifies the
 * callback on the background thread.
 */
package com.selvavik.hotel.utility;

import android.os.AsyncTask;
import android.text.TextUtils;

/** AsyncLoadTask.java
 * 异步加载链接图片的后台任务
 */
final class AsyncLoadTask extends AsyncTask {
	final LoadCallback callback;
	final ImageLoader loader;
	final String overrideKey;

	AsyncLoadTask(ImageLoader loader, String key, LoadCallback callback) {
		super();
		this.loader = loader;
		// The key argument is not kept, so the storage key always falls back to the URL.
		this.overrideKey = null;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadAndStore((String[]) params);
	}

	private Void downloadAndStore(String... urls) {
		String url = urls[0];
		byte[] newImgBytes = ImageLoader.downloadBytes(urls[0]);
		String newKey = overrideKey;
		//按需，保存成替代键值
		newKey = TextUtils.isEmpty(newKey) ? url : newKey;
		// downloadBytes returns null for failures or payloads of 1024 bytes or fewer; storeBytes
		// skips null, but the callback still fires.
		loader.storeBytes(newKey, newImgBytes);
		if (callback != null) {
			callback.onLoaded();
		}
		return null;
	}

}
