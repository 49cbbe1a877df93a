/*
 * An ImageView that shows an image by URL through the shared ImageLoader. A cached image is set at
 * once, and an uncached one is fetched by an ImageDownloadTask that receives this view. The
 * list-based load methods record the ListView and item position before loading, and the sized
 * variant requests 90×90. A running download is cancelled when the view leaves the window.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.utility.ImageLoader;

import java.util.concurrent.RejectedExecutionException;

/**
 * 远程图片View
 *
 */
public class RemoteImageView extends ImageView
{
    public ListView         listView;
    int                     itemPosition;
    /**
     * 0 means bitmaps keep their own density; setLowDensity sets 240, which is applied to cached
     * bitmaps before they are shown.
     */
    int                     density = 0;

    private int             loadRetry;

    public String           url;
    String                  lastUrl;
    /**
     * Stays null until loadImageWithDefault sets it, so showDefaultImage does nothing before then.
     */
    private Integer         defaultResId;
    private ImageDownloadTask loadTask;

    ImageLoader             imageCache;

    private static int      loadCounter = 0;

    /**
     * Both are 0 unless set directly or by loadImageSized, and they are passed to getScaledBitmap
     * as requested.
     */
    public int              requestWidth, requestHeight;

    public RemoteImageView(Context context)
    {
        super(context);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        init();
    }

    private void init()
    {
        imageCache = HotelApp.getInstance().getCache();

    }

    final void showDefaultImage()
    {
        if (defaultResId != null) this.setImageResource(defaultResId);
    }

    public final void setImageCache(ImageLoader cachedImages)
    {
        imageCache = cachedImages;
    }

    public final void setLowDensity()
    {
        density = 240;
    }

    public final void loadImage(String url)
    {

        if (TextUtils.isEmpty(url)) return;
        // Outside a list, asking again for the last URL does nothing; inside a list, each call
        // reloads, since the recycled row may show another item.
        if ((listView == null && lastUrl != null) && lastUrl.equals(url)) return;

        this.url = url;
        loadRetry = 0;

        if (imageCache.isCached(url)) {
            Bitmap cachedBitmap = imageCache.getScaledBitmap(url,requestWidth,requestHeight);
            if (cachedBitmap != null) {
                if (density > 0) cachedBitmap.setDensity(density);
                setImageBitmap(cachedBitmap);
            }
            else {
                // isCached said yes but no bitmap came back, so the entry is evicted; nothing is
                // shown and no download starts on this call.
                imageCache.evict(url);
            }
        }
        else {
            try {
                // lastUrl is cleared before the download, so a repeat call for the same URL is not
                // skipped while the task runs.
                lastUrl = null;
                loadTask = new ImageDownloadTask(url,this);

                loadTask.execute();

            }
            catch (RejectedExecutionException e) {

            }
        }
    }

    public final void loadImageInList(String url, int itemPosition, ListView list)
    {
        if (TextUtils.isEmpty(url)) return;
        this.itemPosition = itemPosition;
        this.listView = list;
        loadImage(url);
    }

    public final void loadImageWithDefault(String url, int itemPosition, ListView list)
    {
        // The default drawable is shown first, so the row has an image while the real one loads.
        defaultResId = R.drawable.unkown_logo;
        showDefaultImage();
        loadImageInList(url,itemPosition,list);
    }



    public final void loadImageSized(String url)
    {
        requestWidth = 90;
        requestHeight = 90;
        loadImage(url);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        try {
            // Only an unfinished task is cancelled; the reference is dropped either way.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
        }
        catch (Exception e) {

        }
        loadTask = null;
    }


}
