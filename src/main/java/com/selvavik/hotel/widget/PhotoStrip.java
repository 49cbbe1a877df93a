/*
 * A horizontal strip of fixed-size photo squares whose images come from the shared ImageLoader by
 * URL. setPhotos stores the list and asks the loader to fetch each URL in the background. onDraw
 * reads whatever bitmaps are already cached and draws as many squares as fully fit in the view's
 * width. Sizes and colours come from styled attributes only when the view is inflated with
 * attributes.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.StyleableAttrs;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.ValueHolder;
import com.selvavik.hotel.utility.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class PhotoStrip extends View
{
    /**
     * Never read or written in the shown code; drawing reads images only through imageCache.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    BundleList<ValueHolder>             photos;
    Bitmap                      placeholderBitmap;
    ImageLoader                 imageCache;
    Handler handler;

    /**
     * Left at 0 when built with the Context-only constructor, because only the attribute
     * constructor reads these values.
     */
    private int         itemSize;
    private int         itemSpacing;
    private int         itemPadding;

    private int         borderColor;
    private int         backgroundColor;

    public PhotoStrip(Context context)
    {
        super(context);
        initImageCache();
    }

    public PhotoStrip(Context context,AttributeSet attrs)
    {
        super(context,attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,StyleableAttrs.photoStripAttrs,0,0);
        // Indices refer to positions in StyleableAttrs.photoStripAttrs; the second argument of
        // each call is the fallback used when the attribute is missing.
        itemSize = a.getDimensionPixelSize(0,44);
        itemSpacing = a.getDimensionPixelSize(1,10);
        itemPadding = a.getDimensionPixelSize(3,0);
        borderColor = a.getColor(5,0xffffffff);
        backgroundColor = a.getColor(4,0x0ffd0d0d);


        // The placeholder is an itemSize square filled with white at 0x66 alpha.
        placeholderBitmap = Bitmap.createBitmap(itemSize,itemSize,Bitmap.Config.ARGB_8888);
        new Canvas(placeholderBitmap).drawARGB(0x66,0xff,0xff,0xff);
        handler = new Handler();
        a.recycle();

        initImageCache();

    }

    private void initImageCache()
    {
        imageCache = HotelApp.getInstance().getCache();
    }


    public final void setPhotos(BundleList<ValueHolder> photos)
    {
        this.photos = photos;

        // photos must not be null. Each URL is requested in the background, and
        // PhotoLoadCallback is given this view.
        for (ValueHolder valueHolder : this.photos) {
            String imgUrl = valueHolder.getValue();
            HotelApp.getInstance().getCache().loadInBackground(imgUrl,
                new PhotoLoadCallback(this));


        }
    }



    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        Rect destRect;
        Rect src;

        int vieww = getWidth();

        int h = itemSize + itemSpacing;

        // x tracks the right end of each slot plus spacing, so only whole slots are drawn. With
        // itemSize 44, spacing 10 and width 200, x takes 54, 108 and 162, then 216 stops the loop
        // after 3 photos.
        for (int x = h,i = 0;x <= vieww && photos != null && i < photos.size();x += h,i++) {
            destRect = new Rect((itemSize + itemSpacing) * i,
                0,
                (itemSize + itemSpacing) * i + itemSize,
                0 + itemSize);

            String imgUrl = photos.get(i).getValue();
            // A URL that is not loaded yet simply leaves its slot without a photo until a later
            // redraw.
            Bitmap bitmap = imageCache.getBitmap(imgUrl);
            if (bitmap != null) {
                src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
                canvas.drawBitmap(bitmap,src,destRect,paint);
            }
            // The placeholder is drawn after the photo, on every slot.
            if (placeholderBitmap != null) {
                src = new Rect(0,0,placeholderBitmap.getWidth(),placeholderBitmap.getHeight());
                canvas.drawBitmap(placeholderBitmap,src,destRect,paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);

        int mesuredW = 0;
        // Outside EXACTLY mode the width is 0, so the strip needs a fixed or match-parent width to
        // show anything.
        if (specModeW == MeasureSpec.EXACTLY) {
            mesuredW = specSizeW;
        }

        // The height ignores spacing and covers one row of squares plus vertical padding.
        int mesuredH = itemSize + getPaddingTop() + getPaddingBottom();



        setMeasuredDimension(mesuredW,mesuredH);
    }
}
