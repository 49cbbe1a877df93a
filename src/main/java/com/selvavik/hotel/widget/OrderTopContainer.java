/*
 * A moveable container whose height is the sum of two child panels, the order success view and the
 * order detail view. Each panel is measured at the full given width with an effectively unlimited
 * height, and the success panel's height is exposed for positioning by the caller.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.order.view.R;

public class OrderTopContainer extends MoveableContainer
{
    ViewGroup successView;
    ViewGroup detailView;

    int  successHeight = 0;
    int  detailHeight = 0;

    public OrderTopContainer(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }

    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b)
    {
        super.onLayout(changed,l,t,r,b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        // An AT_MOST bound far larger than any screen lets each panel take its full natural
        // height.
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1,
            View.MeasureSpec.AT_MOST);


        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        successView = (ViewGroup)findViewById(R.id.order_success_view);
        detailView = (ViewGroup)findViewById(R.id.order_detail_view);


        // A panel not found in the layout keeps the height from the previous measure pass, which
        // is 0 if it was never found.
        if (successView != null) {
            successView.measure(widthMeasureSpec,childHeightSpec);
            successHeight = successView.getMeasuredHeight();
        }

        if (detailView != null) {
            detailView.measure(widthMeasureSpec,childHeightSpec);
            detailHeight = detailView.getMeasuredHeight();
        }




        // The width is the spec's size whatever its mode, and the height stacks both panels: 300
        // and 500 give 800.
        setMeasuredDimension(width,successHeight + detailHeight);

    }



    /**
     * Valid only after a measure pass; until then it returns 0.
     */
    public final int getSuccessViewHeight()
    {
        return successHeight;
    }

}
