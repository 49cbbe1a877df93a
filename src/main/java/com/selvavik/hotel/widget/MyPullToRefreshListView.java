/*
 * A LinearLayout that wraps a ListView with a pull-down-to-refresh header, built from one inflated
 * layout that holds a header container and a list container. Touch handling moves both containers
 * with scrollBy, so a negative scrollY on the list container means the header is showing.
 * onInterceptTouchEvent and canPull decide whether a vertical drag goes to the list or to this
 * view. onTouchEvent then moves through three states: pull, release and refreshing. A release past
 * the header height calls RefreshCallback.onRefresh, and setLastUpdateTime ends the refresh by
 * resetting the scroll and the header widgets.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.utility.DateUtils;

public class MyPullToRefreshListView extends LinearLayout {

    /**
     * Measured in init before any layout pass, and used as the pull distance that arms a refresh
     * and as the offset that hides the header.
     */
    private int         headerHeight;                                // 顶部句柄容器内容高

    /**
     * Holds one of the three STATE_ constants, starts as STATE_PULL_TO_REFRESH, and goes back to
     * it only through the pull branch of onTouchEvent or through setLastUpdateTime.
     */
    private int         state;

    private RefreshCallback refreshListener;

    private LayoutInflater  inflater;

    private RelativeLayout  header;
    private ImageView       headerArrow;
    private TextView        headerText;
    private ProgressBar     headerProgress;
    private TextView        updatedAtText;

    /**
     * Kept so each pull can rebuild the "updated at" text through DateUtils.
     */
    private String          lastUpdateTime;

    private ListView listView;


    private RotateAnimation rotateUpAnimation;

    private RotateAnimation rotateDownAnimation;

    /**
     * Y of the previous touch event, shared by onInterceptTouchEvent and onTouchEvent so both
     * compute the same per-event delta.
     */
    private int lastY;

    public MyPullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public MyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // Flips the arrow from 0 to -180 degrees about its centre in 250 ms, and fillAfter keeps
        // it flipped when the animation ends; rotateDownAnimation below plays the reverse.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setFillAfter(true);

        state = STATE_PULL_TO_REFRESH;
        inflater = LayoutInflater.from(context);
        // 添加列表容器
        addView(inflater.inflate(R.layout.pullrefresh_lv, null), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The header views are looked up after the inflated layout is added, so findViewById can
        // reach them through this view.
        header = (RelativeLayout) findViewById(R.id.pull_to_refresh_header);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        headerArrow = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        updatedAtText = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
        headerContainer = findViewById(R.id.headerContainer);
        listContainer = findViewById(R.id.lvContainer);
        listView = (ListView) findViewById(R.id.mListView);


        // 获取顶部句柄容器内容高
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the header's height is needed here, so the width spec is built from a zero parent
        // spec.
        int w = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int h = lp.height;

        int childHeightSpec;
        if (h > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        } else {
            // A header with no fixed height is measured unconstrained, so headerHeight becomes its
            // natural content height.
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }


        header.measure(w, childHeightSpec);
        headerHeight = header.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onAttachedToWindow() {

    }

    /**
     * State values are only compared for equality, never ordered or used in arithmetic.
     */
    private static final int STATE_PULL_TO_REFRESH = 2;
    private static final int STATE_RELEASE_TO_REFRESH = 3;
    private static final int STATE_REFRESHING = 4;

    public final void setRefreshListener(RefreshCallback callback) {
        refreshListener = callback;
    }

    /**
     * A null text leaves the label exactly as it was, including its visibility.
     */
    private void showUpdatedAt(CharSequence updated) {
        if (updated != null) {
            updatedAtText.setVisibility(View.VISIBLE);
            updatedAtText.setText(updated);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // dy is positive when the finger moves up. lastY is updated on every event, so dy is the
        // movement since the last event seen.
        boolean swallow = false;
        int y = (int) event.getY();
        int dy = lastY - y;
        lastY = y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than 5 px that canPull does not give to the list is taken by this
                // view; ACTION_DOWN is never intercepted, so the list still gets taps and the
                // start of each gesture.
                if (Math.abs(dy) > 5 && !canPull(dy)) {
                    swallow = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default: {
                break;
            }
        }

        return swallow;


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean swallow = false;
        int y = (int) event.getY();
        int dy = lastY - y;
        lastY = y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canPull(dy)) {

                    // 拖动时加阻尼效果
                    dy = (int) (dy / 1.7);
                    // If the list container has been pushed above its rest position, dy is set to
                    // bring it straight back to 0 instead of moving it further up.
                    if (listContainer.getScrollY() > 0) dy = -listContainer.getScrollY();
                    // Both containers move by the same amount, so the header stays attached above
                    // the list.
                    headerContainer.scrollBy(0, dy);
                    listContainer.scrollBy(0, dy);

                    if (state != STATE_REFRESHING) {
                        // With headerHeight 60, a scrollY of -70 arms the refresh; the state check
                        // stops the up-rotation from restarting on every move.
                        if (listContainer.getScrollY() < -headerHeight && state != STATE_RELEASE_TO_REFRESH) {
                            state = STATE_RELEASE_TO_REFRESH;
                            headerText.setVisibility(View.VISIBLE);
                            headerText.setText(R.string.pull_to_refresh_release_label);
                            headerArrow.clearAnimation();
                            headerArrow.startAnimation(rotateUpAnimation);
                        } else if (listContainer.getScrollY() >= -headerHeight && state != STATE_REFRESHING) {
                            headerText.setText(R.string.pull_to_refresh_pull_label);
                            showUpdatedAt(DateUtils.getLastUpdateText(lastUpdateTime));
                            headerArrow.setVisibility(View.VISIBLE);
                            // The down-rotation plays only when coming back from the release
                            // state, because the arrow is then flipped.
                            if (state != STATE_PULL_TO_REFRESH) {
                                headerArrow.clearAnimation();
                                headerArrow.startAnimation(rotateDownAnimation);
                            }
                            state = STATE_PULL_TO_REFRESH;
                        }
                    }
                    swallow = true;

                }
                break;

            case MotionEvent.ACTION_UP:
                // 如果已下拉
                if (listContainer.getScrollY() < 0) {
                    if (state != STATE_REFRESHING) {
                        // 可以刷新
                        if (state == STATE_RELEASE_TO_REFRESH) {
                            state = STATE_REFRESHING;
                            // Refresh position: the header container returns to 0 and the list
                            // sits headerHeight below the top, so the whole header shows during
                            // the refresh.
                            headerContainer.scrollTo(0, 0);
                            listContainer.scrollTo(0, -headerHeight);
                            headerArrow.setVisibility(View.GONE);
                            // The arrow drawable is cleared here and restored by setLastUpdateTime
                            // when the refresh ends.
                            headerArrow.setImageDrawable(null);
                            headerProgress.setVisibility(View.VISIBLE);
                            headerText.setText(R.string.pull_to_refresh_refreshing_label);
                            state = STATE_REFRESHING;
                            // 调用外部刷新回调
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }
                        } else {
                            // 收缩回去
                            if (listContainer.getScrollY() >= -headerHeight) {
                                // Below the threshold the header is hidden again and no callback
                                // fires.
                                resetScroll();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL: {
                break;
            }

        }
        return swallow;
    }

    /**
     * 能否滑动
     */
    private boolean canPull(int offset) {
        // Returns true when the drag belongs to the list. That happens when nothing is pulled and
        // the finger moves up, or when the list is visible and one of three cases holds: it is
        // refreshing with the header fully shown and the finger moving down; the first item is not
        // at the top; or the first child is partly scrolled above the top. Otherwise this view
        // handles the drag as a pull.
        return ((listContainer.getScrollY() == 0) && (offset > 0))
                || (listView != null && listView.getVisibility() == View.VISIBLE &&
                (state == STATE_REFRESHING && offset < 0 &&
                        listView.getFirstVisiblePosition() == 0 &&
                        listContainer.getScrollY() <= -headerHeight
                        || listView.getFirstVisiblePosition() != 0
                        || (listView.getChildCount() > 0 && listView.getChildAt(0).getTop() < 0)));
    }

    /**
     * 设置列表可见性
     */
    public final void setListVisibility(int visibility) {
        if (listView != null) listView.setVisibility(visibility);
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public final void setListAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
            // 滚动到内容视图
            headerContainer.scrollTo(0, headerHeight);
            listContainer.scrollTo(0, 0);
        }
    }

    /**
     * 设置列表点击监听器
     *
     * @param listener
     */
    public final void setListItemClickListener(
            AdapterView.OnItemClickListener listener) {
        if (listView != null) listView.setOnItemClickListener(listener);
    }

    /**
     * 复位收取效果
     */
    private void resetScroll() {
        // Same positions as setListAdapter uses: header hidden, list at rest.
        headerContainer.scrollTo(0, headerHeight);
        listContainer.scrollTo(0, 0);
    }

    /**
     * Layout animations are sent to the inner ListView instead of this layout.
     */
    @Override
    public void setLayoutAnimation(LayoutAnimationController animation) {
        if (listView != null) listView.setLayoutAnimation(animation);
    }


    @Override
    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        if (listView != null) listView.setLayoutAnimationListener(listener);
    }

    /**
     * Package-private and assigned in init; every touch handler, canPull and resetScroll depend on
     * both being found in the inflated layout.
     */
    View headerContainer;
    View listContainer;

    /**
     * Ends a refresh: it records the time, shows its text and hides the header. If the state is
     * not pull, it also restores the arrow drawable that was cleared on refresh and hides both the
     * arrow and the progress bar.
     */
    public final void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        showUpdatedAt(DateUtils.getLastUpdateText(lastUpdateTime));
        resetScroll();
        if (state != STATE_PULL_TO_REFRESH) {
            state = STATE_PULL_TO_REFRESH;
            headerText.setText(R.string.pull_to_refresh_tap_label);
            headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.GONE);
            headerProgress.setVisibility(View.GONE);
        }
    }

    public final void addListFooter(LinearLayout layout) {
        if (listView != null) {
            // The footer is added as a selectable item with no data object.
            listView.addFooterView(layout, null, true);
            invalidate();
        }
    }
}
