/*
 * A stamp overlay that drops in from above its position, plays a press animation on an inner view,
 * and can slide back up out of sight. Each step is a separate animation whose listener object
 * receives this stamp, so the next step follows from those listeners calling showStamp or
 * hideStamp. The positions taken by startStampAnimation are stored in fields and reused by the
 * hide animations.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.data.DataConfig;

public class OrderStamp extends FrameLayout
{
    StampListener stampListener;
    /**
     * left, top and offsetToBottom are captured at the start of startStampAnimation; top is later
     * reused to size the upward slide.
     */
    int left;

    int top;
    int offsetToBottom;
    View stampView;

    // 向上移出屏幕
    static void startHideAnimation(OrderStamp stamp)
    {
        // Moves the stamp up by its own top plus 100 px, so it ends above the top of its parent.
        TranslateAnimation hideAnimation = new TranslateAnimation(0.0f,0.0f,0.0f,-stamp.top - 100);
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new StampHideAnimationListener(stamp));
        stamp.startAnimation(hideAnimation);
    }

    // 播放盖章动画
    static void startPressAnimation(OrderStamp stamp)
    {
        Animation pressAnimation = AnimationUtils.loadAnimation(stamp.getContext(),R.anim.stamp_animation);
        pressAnimation.setAnimationListener(new StampPressAnimationListener(stamp));
        // The press animation runs on the inner stampView, not on this whole frame.
        stamp.stampView.startAnimation(pressAnimation);
    }

    public OrderStamp(Context context)
    {
        super(context);
        init();
    }

    public OrderStamp(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        init();
    }

    public OrderStamp(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        init();
    }


    private void init()
    {
        ViewGroup containerRoot = (ViewGroup)LayoutInflater.from(getContext())
            .inflate(R.layout.orderstamp_view,this,false);
        stampView = containerRoot.findViewById(R.id.stampPress);
        // Inflated with this as the parent for layout parameters but attached separately, so this
        // frame has exactly one child.
        addView(containerRoot);

    }




    public final void startStampAnimation()
    {
        left = getLeft();
        top = getTop();
        // Uses the screen width from DataConfig, so this value depends on DataConfig being set
        // first.
        offsetToBottom = DataConfig.screenWidth - left;
        setVisibility(VISIBLE);

        TranslateAnimation myAnimation_Translate;
        // Starts the stamp -top px away, which is at the top of its parent, and moves it down to
        // its laid-out position in 200 ms.
        myAnimation_Translate =
            new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,
                Animation.ABSOLUTE,-top,Animation.ABSOLUTE,0);
        myAnimation_Translate.setDuration(200);
        myAnimation_Translate.setAnimationListener(new StampShowAnimationListener(this));
        startAnimation(myAnimation_Translate);
    }



    public final void setStampListener(StampListener listener)
    {
        stampListener = listener;
    }

    public final void show()
    {
        startStampAnimation();
    }

    // 落定后盖章
    final void showStamp()
    {
        startPressAnimation(this);
    }

    // 滑出后隐藏
    final void hideStamp()
    {
        // Same upward distance as startHideAnimation, but with StampSlideListener attached.
        TranslateAnimation slideAnimation = new TranslateAnimation(0.0f,0.0f,0.0f,-top - 100);
        slideAnimation.setDuration(200);
        slideAnimation.setAnimationListener(new StampSlideListener(this));
        startAnimation(slideAnimation);
    }
}
