/*
 * A promotion ticker that shows a HotelInfo's phone text in one of two stacked text views and
 * rotates through a list on a timer. startAutoScroll resets to the first promotion and, when there
 * is more than one, posts a PromotionScrollTask through HotelApp every 4 s. autoScrollState links
 * start, pause and resume. The close button's listener and the scroll task both receive this view
 * and call back into it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.utility.ViewUtils;

import java.util.ArrayList;

public class PromotionbarView extends FrameLayout
{

    short textIndex = 0;
    short promotionIndex = 0;
    /**
     * 0 means never started or nothing to rotate, 1 means a task is posted, and 2 means paused;
     * pause and resume act only on 1 and 2 respectively.
     */
    short autoScrollState = 0;


    PromotionScrollTask autoScrollTask;
    TranslateAnimation inAnimation;
    TranslateAnimation outAnimation;
    /**
     * Two text views, chosen by textIndex, hold the outgoing and incoming promotion text.
     */
    TextView[] textViews;
    private View closeButton;


    public PromotionbarView(Context context)
    {
        super(context);
        initView();

    }

    public PromotionbarView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initView();

    }

    public PromotionbarView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        initView();

    }

    private void initView()
    {
        ViewGroup barContainerRoot = (ViewGroup)LayoutInflater.from(getContext())
            .inflate(R.layout.promotion_bar_view,this,false);
        closeButton = barContainerRoot.findViewById(R.id.promotionbar_map_close);
        closeButton.setOnClickListener(new PromotionCloseClickListener(this));
        // Widens the close button's touch area by 20 on each side, beyond its drawn bounds.
        ViewUtils.expandTouchArea(closeButton,20,20,20,20);
        textViews = new TextView[2];
        textViews[0] = (TextView)barContainerRoot.findViewById(R.id.promotionbar_map_TV1);
        textViews[1] = (TextView)barContainerRoot.findViewById(R.id.promotionbar_map_TV2);

        addView(barContainerRoot);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

    }


    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b)
    {
        super.onLayout(changed,l,t,r,b);

    }

    ArrayList<HotelInfo> promotions;

    public final void setPromotions(ArrayList<HotelInfo> promotions)
    {
        this.promotions = promotions;


    }

    public final HotelInfo getCurrentPromotion()
    {
        // Returns null for a missing list or an index outside it, never throwing.
        return promotions != null && promotionIndex >= 0 && promotionIndex < promotions.size()
            ? promotions.get(promotionIndex) : null;

    }

    public int scrollOffset;


    public final void startAutoScroll()
    {
        if (promotions != null && promotions.size() > 0) {
            setVisibility(VISIBLE);
            // Each start resets to the first promotion in the first text view.
            textIndex = 0;
            promotionIndex = 0;
            textViews[textIndex].setText((promotions.get(promotionIndex)).getPhone());

            if (inAnimation == null) {
                // Both animations are built once, using the text view's height at the first start;
                // if the view is not laid out yet, that height is 0 and they never move.
                inAnimation = new TranslateAnimation(0,0,0,-textViews[textIndex].getHeight());
                inAnimation.setDuration(400);
            }
            if (outAnimation == null) {
                outAnimation = new TranslateAnimation(0,0,textViews[textIndex].getHeight(),0);
                outAnimation.setDuration(400);
            }

            // A single promotion is shown without scheduling, so autoScrollState stays as it was.
            if (promotions.size() > 1) {
                autoScrollState = 1;
                scheduleNextScroll();
            }

        }

    }

    public final void resumeAutoScroll()
    {
        if (autoScrollState == 2) {
            autoScrollState = 1;
            scheduleNextScroll();
        }
    }


    public final void pauseAutoScroll()
    {
        if (autoScrollState == 1) {
            autoScrollState = 2;
            // Removing the posted task stops the next rotation; the task object is kept for
            // resumeAutoScroll.
            HotelApp.getInstance().removeCallbacks(autoScrollTask);
        }

    }

    private void scheduleNextScroll()
    {

        // One task object is reused, so pause can remove exactly what was posted.
        if (autoScrollTask == null) {
            autoScrollTask = new PromotionScrollTask(this);
        }

        HotelApp.getInstance().postDelayed(autoScrollTask,4000);
    }

    /**
     * Past the last promotion the rotation starts again from the first.
     */
    final void checkToGetMessage()
    {
        // Resets the index only; the text shown is not changed here.
        promotionIndex = 0;
    }

    public final void hideBar()
    {
        // Pauses only if rotation was running; resumeAutoScroll can restart it, but does not make
        // the bar visible again.
        setVisibility(GONE);
        pauseAutoScroll();

    }
}
