/*
 * Downloads one image URL for a RemoteImageView in the background. onPreExecute shows the default
 * image. download streams the URL into the app cache and reads back a bitmap scaled to
 * requestWidth by requestHeight. onProgressUpdate sets that bitmap only when the view still points
 * at this URL and, inside a list, its row is visible. Errors while opening, storing or scaling are
 * swallowed, which leaves the default image in place.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvavik.hotel.order.view.HotelApp;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步加载图片的类
 * 
 */
final class ImageDownloadTask extends AsyncTask<String, Bitmap, String> {
    RemoteImageView view;
    private String imageUrl;
    
    public ImageDownloadTask(String url, RemoteImageView view) {
    	imageUrl = url;
    	this.view = view;
    }
    
    public String doInBackground(String... args) {
    	return download();
    }
    
    public void onPreExecute() {
    	view.showDefaultImage();
    	super.onPreExecute();
    }
    
    public void onPostExecute(String x) {
    	super.onPostExecute(x);
    }
    
    protected void onProgressUpdate(Bitmap... bmps) {
    	// A view whose url changed after the task started gets nothing, so an older download never
    	// replaces a newer image.
    	if (isCancelled() ||
    			view == null || 
    			!TextUtils.equals(view.url, imageUrl)) {
    		return;
    	}
    	
    	Bitmap bmp = bmps[0];
    	if (bmp == null) {
    		return;
    	}
    	
    	// Without a listView the image is always set. Otherwise it is set only when itemPosition
    	// lies from the first to the last visible position, inclusive.
    	if (view.listView == null ||
    			(view.itemPosition >= view.listView.getFirstVisiblePosition() && 
    			view.itemPosition <= view.listView.getLastVisiblePosition())) {
        	// 如果可见再更新这张图片
        	if (view.density > 0) {
        		bmp.setDensity(view.density);
        	}
        	view.setImageBitmap(bmp);
        	view.lastUrl = imageUrl;
        	// Drops the view reference once the image is set.
        	view = null;
    	}
    }
    
    /**
     * 开始下载地址对应图片并写入本地文件
     */
    private String download() {
        try {
        	URL url = new URL(imageUrl);
        	try {
        		InputStream is = url.openStream();
        		HotelApp.getInstance().getCache().storeStream(imageUrl, is);
        		Bitmap bmp = HotelApp.getInstance().getCache().getScaledBitmap(imageUrl, view.requestWidth, view.requestHeight);
        		publishProgress(bmp);
        	} catch (Exception e) {
        	}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        return imageUrl;
    }
 
}
