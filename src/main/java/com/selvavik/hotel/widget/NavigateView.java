/*
 * A row of dots showing which of itemCount pages is selected, drawn from two resource bitmaps
 * scaled to a fixed square size. onMeasure sizes the view from the item count, and onDraw places
 * each dot at a fixed stride. The bitmaps are recycled when the view is detached and decoded again
 * when it is attached, so onDraw relies on the view being attached.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.common.util.DensityUtils;
import com.selvavik.hotel.order.view.R;

public class NavigateView extends View
{
    /**
     * Sizes are converted from 7 dp and 16 dp to pixels once in init, so later density changes are
     * not picked up.
     */
    int itemSpacing;
    int itemSize;
    int itemCount;
    int selectedIndex;
    Bitmap selectedBitmap;
    Bitmap normalBitmap;


    public NavigateView(Context context)
    {
        super(context);
        init();
    }

    public NavigateView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        init();
    }




    private void init()
    {
        itemSpacing = DensityUtils.dpToPx(getContext(),7.0f);
        itemSize = DensityUtils.dpToPx(getContext(),16.0f);
        selectedBitmap = BitmapFactory.decodeResource(
            getContext().getResources(),R.drawable.navigate_light);
        normalBitmap = BitmapFactory.decodeResource(
            getContext().getResources(),R.drawable.navigate_dark);
    }

    public NavigateView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        // With 3 items, itemSize 32 and itemSpacing 14, the width is 3*32 + 2*14 + 2 = 126. The
        // extra 2 px on each axis leaves a margin beyond the drawn dots.
        int measuredWidth = itemCount * itemSize + (itemCount - 1) * itemSpacing + 2;
        int measuredHeight = itemSize + 2;

        setMeasuredDimension(measuredWidth,measuredHeight);
    }



    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Decodes the bitmaps again if an earlier detach freed them.
        if (selectedBitmap == null || selectedBitmap.isRecycled()) selectedBitmap = BitmapFactory.decodeResource(
            getContext().getResources(),R.drawable.navigate_light);
        if (normalBitmap == null || normalBitmap.isRecycled()) normalBitmap = BitmapFactory.decodeResource(
            getContext().getResources(),R.drawable.navigate_dark);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Recycling here is why onAttachedToWindow checks isRecycled before reuse.
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) selectedBitmap.recycle();
        if (normalBitmap != null && !normalBitmap.isRecycled()) normalBitmap.recycle();
    }



    @Override
    protected void onDraw(Canvas canvas)
    {
        Rect srcRect = new Rect(0,0,selectedBitmap.getWidth(),selectedBitmap.getHeight());
        Rect srcRect2 = new Rect(0,0,normalBitmap.getWidth(),normalBitmap.getHeight());
        Rect destRect;

        for (int i = 0;i < itemCount;i++) {
            // Item i starts at i * (spacing + size), so with size 32 and spacing 14 the third dot
            // spans x = 92 to 124.
            int atX1 = i * (itemSpacing + itemSize);
            destRect = new Rect(atX1,
                0,
                atX1 + itemSize,
                itemSize);
            // selectedIndex is compared to each index without a range check, so a value outside
            // 0..itemCount-1 draws every dot as normal.
            if (i != selectedIndex) {
                canvas.drawBitmap(normalBitmap,srcRect,destRect,null);
            }
            else {
                canvas.drawBitmap(selectedBitmap,srcRect2,destRect,null);
            }
        }
    }


}
