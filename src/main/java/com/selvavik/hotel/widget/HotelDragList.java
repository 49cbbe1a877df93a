/*
 * Shows a list of hotels in a drawer that slides over the hosting activity; a handle opens and
 * closes it, and a header card shows the current hotel while it is closed. A touch on the handle
 * starts tracking through beginDrag, moves go through moveTo, and release picks a velocity for
 * animateTo. animateTo posts handler frames every 16 ms that run doAnimation until a bound is
 * reached, and then expandNow or collapseNow settle the open state. During tracking or animation
 * the list is drawn from a drawing cache built by prepareContent. setData binds the hotels, and
 * onStart and onStop step the current hotel back or forward, each bind refocusing the overlay and
 * the map.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.DensityUtils;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelDetail;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.e.HotelOverlay;
import com.selvavik.hotel.utility.HotelListAdapter;

import java.util.List;

/**
 * 可拖动列表
 */
public class HotelDragList extends ViewGroup implements AdapterView.OnItemClickListener, LifecycleListener {

    /**
     * Tap-to-snap distance in dp; the constructor scales it to pixels as snapThreshold.
     */
    private static final int TAP_THRESHOLD = 6;

    /**
     * A release counts as a tap only if it comes less than this many milliseconds after the down
     * event.
     */
    private static final int MAX_TAP=500;

    /**
     * A release counts as a tap only if it is less than this many pixels from the down point.
     */
    private static final int MAX_OFFSET=10;

    // extra distance the handle may travel while the handle plane is shown
    int collapsedOffset=50;

    /**
     * Scaled to pixels as flingDistance in the constructor.
     */
    private static final float MAXIMUM_TAP_VELOCITY = 100.0f;

    // cap on the velocity across the drag direction
    private static final float MAXIMUM_MINOR_VELOCITY = 150.0f;

    // fling speed threshold
    private static final float MAXIMUM_MAJOR_VELOCITY = 200.0f;

    // acceleration of the slide animation
    private static final float MAXIMUM_ACCELERATION = 2000.0f;

    // units for the velocity tracker
    private static final float MAXIMUM_SPEED = 1000.0f;

    // the handle is being dragged
    private boolean tracking;
    // touch events are ignored while locked
    boolean locked;

    // slide animation running; the content is drawn from its drawing cache
    boolean animating;
    // the drawer is open
    private boolean opened;

    // the drawer slides vertically
    boolean vertical = true;

    /**
     * Obtained fresh in beginDrag and recycled and cleared in animateTo, so it exists only while a
     * drag is tracked.
     */
    private VelocityTracker velocityTracker;

    boolean ready = true;

    // extra offset of the closed handle position
    int edgePadding;

    // drives the frames of the slide animation
    final Handler animHandler = new DragListHandler();

    // the position of movement, acceleration, speed
    float position;
    float acceleration;
    float velocity;

    /**
     * lastFrameTime is the time doAnimation last integrated from; nextFrameTime is the scheduled
     * time of the next frame message, advanced by a fixed 16 ms each frame.
     */
    long lastFrameTime;
    long nextFrameTime;

    private Traceable closeListener;

    private Reusable openListener;

    private Sortable changeListener;

    // the hit test area of the handle
    private final Rect hitRect = new Rect();

    /**
     * Reused scratch rect for the dirty region in moveTo, so no Rect is allocated per move.
     */
    private final Rect invalidateRect = new Rect();

    // distance from the touch point to the handle edge
    private int touchOffset;

    /**
     * The child found by handleId; its top (or left) is the drawer position that all the drag and
     * animation code reads and moves.
     */
    private View handle;

    /**
     * Hidden except when open; during drags and slides it stays GONE and is drawn from its drawing
     * cache instead.
     */
    ListView contentList;

    /**
     * Registered as this view's lifecycle source in onFinishInflate; bindItem replaces its single
     * child with the current hotel's row.
     */
    private SlideLayout header;

    private View handleFrame;

    private View shadowView;

    /**
     * While VISIBLE, the upper limit of the handle in moveTo and doAnimation is inset minus
     * collapsedOffset instead of inset.
     */
    View handlePlane;

    /**
     * Drawn under the content only while open; its click listener is cleared and it is sized to
     * the handle height in onLayout.
     */
    private View darkLayer;
    // ids of the handle and the content list
    private final int handleId;

    /**
     * Lookup id for contentList, which must be a ListView or the cast in onFinishInflate fails.
     */
    private final int contentId;

    // header shown below the closed handle; inset is the top limit of the handle
    private boolean headerVisible;
    int inset;

    /**
     * Measured header height; it lowers the closed-position limit so the header fits below the
     * handle.
     */
    private int headerHeight;

    // handle size, used to decide whether a tap hits the edge
    private int handleWidth;

    private int handleHeight;

    // onItemClickListener implementation
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The list position is used directly as the index into dataList.
    	openDetail(position);
	}

	/**
	 * Pixel values derived from the dp constants at construction, e.g. at density 2.0
	 * snapThreshold = (int)(6*2+0.5) = 12, maxFlingSpeed = 300, flingSpeed = 400, animAccel =
	 * 4000, maxVelocity = 2000.
	 */
	private final int snapThreshold;
	private final int flingDistance;
	private final int maxFlingSpeed;

    // fling speed threshold
    private final int flingSpeed;

    // acceleration of the slide animation
    private final int animAccel;

    // units for the velocity tracker
    private final int maxVelocity;

    // arrow image of the handle
    private ImageView handleImage;

	// a tap on the handle edge plays a click and slides the drawer
    private boolean soundEnabled=true;

	/**
	 * Set from the constructor's context, which must be a HotelActivity or the cast throws.
	 */
	HotelActivity activity;

    HotelListAdapter adapter;

    /**
     * The search result title; openDetail uses it as the check-in date.
     */
    String groupKey;


	/**
	 * Converts every dp constant to pixels once here, rounding to nearest by adding 0.5 before the
	 * int cast.
	 */
	public HotelDragList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		ready = true;

		this.handleId = R.id.drag_handle;

        this.contentId = R.id.drag_content;

		float density = getResources().getDisplayMetrics().density;

        snapThreshold = (int) (TAP_THRESHOLD * density + 0.5f);
		flingDistance = (int) (MAXIMUM_TAP_VELOCITY * density + 0.5f);
		maxFlingSpeed = (int) (MAXIMUM_MINOR_VELOCITY * density + 0.5f);
		flingSpeed = (int) (MAXIMUM_MAJOR_VELOCITY * density + 0.5f);
		animAccel = (int) (MAXIMUM_ACCELERATION * density + 0.5f);
		maxVelocity = (int) (MAXIMUM_SPEED * density + 0.5f);

		setAlwaysDrawnWithCacheEnabled(false);


        activity = (HotelActivity) context;
	}

	public HotelDragList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFinishInflate() {
		// All child lookups happen here, so the touch, draw and data methods rely on this having
		// run; a missing handle or content child fails fast.
		handle = findViewById(handleId);
		if (handle == null) {
            throw new IllegalArgumentException(
                    "The handle attribute is must refer"
                            + " to an existing child.");
		}
		handle.setOnClickListener(new DragListClickListener());

        contentList = (ListView) findViewById(contentId);
		if (contentList == null) {
            throw new IllegalArgumentException(
                    "The content attribute is must refer"
                            + " to an existing child.");
		}
		contentList.setOnItemClickListener(this);

		//	显示更多数据
		moreFooter = new TextView(getContext());
		moreFooter.setText("查看更多...");
		moreFooter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		moreFooter.setPadding(0, DensityUtils.dpToPx(getContext(), 20.0F), 0, DensityUtils.dpToPx(getContext(), 20.0F));
		moreFooter.setOnClickListener(new DragListFooterClickListener());
		contentList.addFooterView(moreFooter);

		contentList.setVisibility(View.GONE);

		header = (SlideLayout) findViewById(R.id.drag_header);
		header.setOnClickListener(new DragListRefreshClickListener());
		header.setListener(this);

		handleFrame = findViewById(R.id.drag_handle_frame);
		handlePlane = findViewById(R.id.drag_handle_plane);
        // Initial value only; onMeasure overwrites collapsedOffset with headerHeight minus the
        // handle frame height whenever the header exists.
        collapsedOffset= DensityUtils.dpToPx(getContext(),50.0F);
		handleImage = (ImageView) findViewById(R.id.drag_handle_img);

		// Inflated without a parent, so it is never attached; dispatchDraw measures, lays out and
		// draws it by hand each frame.
		shadowView = LayoutInflater.from(getContext()).inflate(R.layout.drag_shadow, null);

		darkLayer = findViewById(R.id.darkLayer);
		darkLayer.setOnClickListener(null);
		darkLayer.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    // Back closes an open drawer with animation, but is passed on while a slide is running.
	    if (keyCode == KeyEvent.KEYCODE_BACK && opened && !animating) {   
	    	collapse();
	        return true;   
	    }   
	    return super.onKeyDown(keyCode, event);
	}
	

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// The content is sized from the spec size, so an unbounded spec has no usable size.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = this.handle;

		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if(header != null){
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
			headerHeight = header.getMeasuredHeight();
            collapsedOffset=headerHeight-handleFrame.getMeasuredHeight();
		}

		if (vertical) {
			// Content gets the full height minus the handle and inset, e.g. 1000 - 120 - 0 = 880
			// px, which is its size when fully open.
			int height = heightSpecSize - handle.getMeasuredHeight() - inset;
			contentList.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			int width = widthSpecSize - handle.getMeasuredWidth() - inset;
			contentList.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final View content = contentList;
        final View handle = this.handle;
        final boolean isVertical = vertical;

        // While moving, the cached bitmap is drawn just below (or right of) the handle so the list
        // follows it without relayout; without a cache the live view is translated instead.
        if (tracking || animating) {
            final Bitmap cache = content.getDrawingCache();
            if (cache != null) {
                if (isVertical) {
                    canvas.drawBitmap(cache, 0, handle.getBottom(), null);
                } else {
                    canvas.drawBitmap(cache, handle.getRight(), 0, null);
                }
            } else {
                canvas.save();
                canvas.translate(isVertical ? 0 : handle.getLeft() - inset,
                        isVertical ? handle.getTop() - inset : 0);
                drawChild(canvas, content, drawingTime);
                canvas.restore();
            }

        } else if (opened) {
            // When open the dark layer is drawn before the content so the list sits on top of it.
            if (darkLayer != null) {
                drawChild(canvas, darkLayer, drawingTime);
            }
            drawChild(canvas, content, drawingTime);
        } else {
            if (headerVisible && header != null) {
                drawChild(canvas, header, drawingTime);
            }
        }
        // draw the handle
        drawChild(canvas, handle, drawingTime);

        // The shadow is laid out each frame so its bottom lines up with the handle's bottom
        // wherever the handle is.
        shadowView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int top = handle.getBottom() - shadowView.getMeasuredHeight();
        shadowView.layout(0, top, getWidth(), top + shadowView.getMeasuredHeight());

        drawChild(canvas, shadowView, drawingTime);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout is skipped while a finger is dragging so a layout pass does not snap the handle
		// back to its resting place.
		if (tracking) {
			return;
		}
		final int width = r - l;
		final int height = b - t;
		final View handle = this.handle;
		int handleWidth = handle.getMeasuredWidth();
		int handleHeight = handle.getMeasuredHeight();

		final View content = contentList;

		int handleLeft;
        int handleTop;
		final View header=this.header;
		// The closed handle sits at the bottom, raised by the header height when the header shows;
		// when open it sits at inset. edgePadding shifts only the closed positions.
		if (vertical) {
			handleLeft = width - handleWidth;
			if(headerVisible && this.header != null){
				handleTop = height - handleHeight - header.getMeasuredHeight() + edgePadding;
			}else if(opened){
				handleTop = inset;
			}else{
				handleTop = height - handleHeight + edgePadding;
			}
            int contentTop = inset + handleHeight;
            content.layout(0, contentTop, content.getMeasuredWidth(),
                    contentTop + content.getMeasuredHeight());
		} else {
            if (opened) {
                handleLeft = inset;
            } else {
                handleLeft = width - handleWidth + edgePadding;
            }
			handleTop = (height - handleHeight) / 2;
			content.layout(inset + handleWidth, 0,
					inset + handleWidth + content.getMeasuredWidth(),
					content.getMeasuredHeight());
		}
		handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
		// The header is placed directly under the handle.
		if(headerVisible && header != null)
			header.layout(0,handle.getBottom(),header.getMeasuredWidth(),handle.getBottom() + header.getMeasuredHeight());
		if(darkLayer != null){
			darkLayer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
	            MeasureSpec.makeMeasureSpec(this.handle.getHeight(), MeasureSpec.EXACTLY));
			int top = getTop() + darkLayer.getMeasuredHeight();
			darkLayer.layout(0, getTop(), getWidth(), top);
		}
		// Cached here because moveTo, animateTo and the tap tests read these sizes between
		// layouts.
		this.handleHeight = handle.getHeight();
		this.handleWidth = handle.getWidth();
	}

    //	判断点击是否在handle上，按下时开始tracking
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }

        final int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

		final Rect hitRect = this.hitRect;
		handle.getHitRect(hitRect);

        // Touches outside the handle pass through to children unless a drag is already in
        // progress.
        if (!tracking && !hitRect.contains((int)x, (int)y)) {
            return false;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            tracking = true;
			handle.setPressed(true);

			// The cache must be built before beginDrag starts drawing from it; prepareContent does
			// nothing if an animation already runs.
			prepareContent();

			if(vertical){
				final int top = handle.getTop();
				// touchOffset keeps the handle at the same distance under the finger, e.g. top 800
				// and touch at 830 give 30, so a move to y 600 calls moveTo(570).
				touchOffset = (int) y - top;
				beginDrag(top);
			}else{
				final int left = handle.getLeft();
				touchOffset = (int) x - left;
				beginDrag(left);
			}

			// Added after beginDrag because beginDrag obtains a new tracker.
			velocityTracker.addMovement(event);
		}
		return true;
	}

	MotionEvent downEvent;

	long downTime;
	
	/**
	 * 根据手势移动handle，抬起时开始滑动动画
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }

		if(tracking){
			velocityTracker.addMovement(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The reference is compared with the release point below to tell a tap from a
					// drag.
					downEvent = event;
					downTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					if (vertical) {
						moveTo((int) event.getY() - touchOffset);
					} else {
						moveTo((int) event.getX() - touchOffset);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
                    final VelocityTracker velocityTracker = this.velocityTracker;
					// The units argument is maxVelocity, so velocities come out in pixels per
					// maxVelocity milliseconds.
					velocityTracker.computeCurrentVelocity(maxVelocity);
					
					float yVelocity = velocityTracker.getYVelocity();
					float xVelocity = velocityTracker.getXVelocity();
					boolean negative;
					final boolean vertical = this.vertical;
					// Only the sign of the drag-axis velocity is kept; the cross-axis velocity is
					// made positive and capped at maxFlingSpeed before both are combined.
					if (vertical) {
                        negative = yVelocity < 0;
                        if (xVelocity < 0) {
                            xVelocity = -xVelocity;
                        }
                        if (xVelocity > maxFlingSpeed) {
                            xVelocity = maxFlingSpeed;
                        }
					} else {
                        negative = xVelocity < 0;
                        if (yVelocity < 0) {
                            yVelocity = -yVelocity;
                        }
                        if (yVelocity > maxFlingSpeed) {
                            yVelocity = maxFlingSpeed;
                        }
					}

                    // For example, at maxFlingSpeed 300, yVelocity -500 and xVelocity 400 become
                    // 300, hypot gives 583, and the sign makes it -583.
                    float velocity = (float) Math.hypot(xVelocity, yVelocity);
                    if (negative) {
                        velocity = -velocity;
                    }

                    final int top = this.handle.getTop();
                    final int left = this.handle.getLeft();

                    int touchDistance = Integer.MAX_VALUE; // 默认值设置一个，保证下边判断结果不在MAX_OFFSET中
                    if (downEvent != null) {
                        touchDistance = (int) Math.hypot(downEvent.getX() - event.getX(), downEvent.getY() - event.getY());
                    }

                    long touchDuration = System.currentTimeMillis() - downTime;
                    // A quick short release counts as a tap; a tap near the resting edge clicks
                    // and slides the drawer fully across, any other release settles by velocity.
                    if (touchDuration < MAX_TAP && touchDistance < MAX_OFFSET) {
                        if (vertical) {
                            // Near the edge means within snapThreshold of the open position
                            // (inset) when open, or of the closed limit used by moveTo when
                            // closed.
                            if ((opened && top < inset + snapThreshold) || (!opened && top > edgePadding + getBottom() - getTop() - handleHeight - headerHeight - snapThreshold)) {
                                if (soundEnabled) {
                                    playSoundEffect(SoundEffectConstants.CLICK);
                                    if (opened)
                                        slideOpen(top);
                                    else
                                        slideShut(top);
                                } else
                                    animateTo(top, velocity, false);
                            } else {
                                animateTo(top, velocity, false);
                            }

                        } else {
                            if ((opened && left < inset + snapThreshold) || (!opened && left > edgePadding + getRight() - getLeft() - handleWidth - snapThreshold)) {
                                if (soundEnabled) {
                                    playSoundEffect(SoundEffectConstants.CLICK);
                                    if (opened)
                                        slideOpen(left);
                                    else
                                        slideShut(left);
                                } else {
                                    animateTo(left, velocity, false);
                                }
                            } else {
                                animateTo(left, velocity, false);
                            }
                        }
                    } else {
                        if (!vertical) {
                            animateTo(left, velocity, false);
                        } else {
                            animateTo(top, velocity, false);
                        }
                    }
					break;
			}
		}
		
		// The event stays consumed while dragging or animating, so children never see the rest of
		// the gesture.
		return tracking || animating || super.onTouchEvent(event);
	}

	/**
	 * 以正向加速度滑动，收起抽屉
	 * @param position
	 */
	private void slideOpen(int position) {
		// Positive acceleration with zoomed true makes animateTo choose the closing direction when
		// the drawer is open.
		beginDrag(position);
		animateTo(position,animAccel,true);
	}

	/**
	 * 显示平面后以反向加速度滑动，展开抽屉
	 * @param position
	 */
	private void slideShut(int position) {
		// Showing the plane first lets the handle travel collapsedOffset beyond inset before
		// doAnimation settles it open.
		handlePlane.setVisibility(View.VISIBLE);
		beginDrag(position);
		animateTo(position,-animAccel,true);
	}

    // starts the slide animation from position with the given speed
	private void animateTo(int position, float newSpeed, boolean zoomed) {
		// Chooses the direction by setting the sign of acceleration; a start velocity against that
		// direction is reset to 0 so the handle never first moves the wrong way.
		this.position = position;
		this.velocity = newSpeed;

		if (opened) {
			// When open the drawer closes if forced, flung down faster than flingSpeed, or
			// released below inset plus the handle size without a fast upward fling; otherwise it
			// reopens.
			if (zoomed || (newSpeed > flingSpeed )
                    || (position > inset + ((vertical ? handleHeight : handleWidth)) && (newSpeed > -flingSpeed))) {
				acceleration = animAccel;
                if (newSpeed < 0) {
                    velocity = 0;
                }
            } else {
				acceleration = -animAccel;
                if (newSpeed > 0) {
                    velocity = 0;
                }
            }
        } else {
			// When closed, e.g. height 1000 and velocity 0: released at 600 it passes the half at
			// 500 and falls back closed; released at 400 it opens. Zoomed always opens here.
			if (!zoomed && (newSpeed > flingSpeed || (position > ((vertical ? getHeight() : getWidth()) / 2) && (newSpeed > -flingSpeed)))) {
                acceleration = animAccel;
                if (newSpeed < 0) {
                    velocity = 0;
                }
            } else {
                acceleration = -animAccel;
                if (newSpeed > 0) {
                    velocity = 0;
                }
            }
		}

		long now = SystemClock.uptimeMillis();
		lastFrameTime = now;
        nextFrameTime = now + 16;
		animating = true;
		// Any pending frame is dropped first so only one frame chain runs at a time.
		animHandler.removeMessages(1000);
        Message msg = animHandler.obtainMessage(1000);
		animHandler.sendMessageAtTime(msg, nextFrameTime);
		// Ends the tracked drag: clears pressed state and tracking, and releases the tracker
		// obtained in beginDrag.
		handle.setPressed(false); 
		tracking = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Starts a drag or slide at position; callers follow up with animateTo or touch moves. Header
	 * hides because the handle is leaving its resting place.
	 */
	private void beginDrag(int position) {
		tracking = true;
		setHeaderVisible(false);
        this.velocityTracker = VelocityTracker.obtain();
        boolean opening = !opened;
		// When closed, the handle is placed at the closed position and animating is set so
		// dispatchDraw uses the cache; no frame message is posted here, animateTo posts it.
		if (opening) {
			acceleration = animAccel;
			velocity = flingSpeed;
			this.position = edgePadding + (vertical ? getHeight() - handleHeight : getWidth() - handleWidth);
			moveTo((int) this.position);
			animating = true;
			animHandler.removeMessages(1000);
			long now = SystemClock.uptimeMillis();
			lastFrameTime = now;
            nextFrameTime = now + 16;
			animating = true;
		} else {
			// When open, a running slide is stopped so the finger takes over from position.
			if (animating){
				animating = false;
				animHandler.removeMessages(1000);
			}
			moveTo(position);
		}
	}

    // moves the handle to position; -10001 moves it fully open, -10002 fully closed
	final void moveTo(int position) {
		View handle = this.handle;
		if (vertical) {
			if (position == -10001) { 
				handle.offsetTopAndBottom(inset - handle.getTop());
				invalidate();
			} else if (position == -10002){
				handle.offsetTopAndBottom(edgePadding + getBottom() - getTop() - handleHeight - headerHeight
						- handle.getTop());
				invalidate();
			}else {
                // The handle is clamped: above at inset (or the plane limit while the plane
                // shows), below at the closed limit edgePadding + height - handleHeight -
                // headerHeight, where the header reappears.
                int top = handle.getTop();
                int deltaY = position - top;
                setHeaderVisible(false);
				//	限制在上下边界内，到达底部时显示header
				if(handlePlane.getVisibility() == View.GONE && position < inset){
                    deltaY = inset - top;
                }else if(handlePlane.getVisibility() == View.VISIBLE && position < inset - collapsedOffset){
                    deltaY = inset - (top - collapsedOffset);
                }else if (deltaY > edgePadding + getBottom() - getTop() - handleHeight - headerHeight - top){
                    deltaY = edgePadding + getBottom() - getTop() - handleHeight - headerHeight - top;
					setHeaderVisible(true);
				}
				handle.offsetTopAndBottom(deltaY);

				final Rect hit = hitRect;
				final Rect invalidate = invalidateRect;
				handle.getHitRect(hit);
				invalidate.set(hit);
				// The dirty area covers the handle's new rect, its old rect, and the band below
				// the old bottom where the content bitmap was drawn.
				invalidate.union(hit.left, hit.top - deltaY, hit.right, hit.bottom - deltaY);
                invalidate.union(0, hit.bottom - deltaY, getWidth(), hit.bottom - deltaY + contentList.getHeight());
				invalidate(invalidate);
			}
		} else {
			if (position == -10001) { 
				handle.offsetLeftAndRight(inset - handle.getLeft());
				invalidate();
			} else if (position == -10002){
				handle.offsetLeftAndRight(edgePadding + getRight() - getLeft() - handleWidth
	                    - handle.getLeft());
	            invalidate();
			}else {
                int left = handle.getLeft();
                int deltaX = position - left;
                // Horizontal moves clamp between inset and the closed position edgePadding + width
                // - handleWidth; no header is involved.
                if (position < inset) {
                    deltaX = inset - left;
                } else if (deltaX > edgePadding + getRight() - getLeft() - handleWidth
                        - left) {
                    deltaX = edgePadding + getRight() - getLeft() - handleWidth
                            - left;
                }

				handle.offsetLeftAndRight(deltaX);

				final Rect hit = hitRect;
				final Rect invalidate = invalidateRect;
				handle.getHitRect(hit);
				invalidate.set(hit);
				invalidate.union(hit.left - deltaX, hit.top, hit.right - deltaX, hit.bottom);
				invalidate.union(hit.right - deltaX, 0, hit.right - deltaX + contentList.getWidth(), getHeight());
				invalidate(invalidate);
			}
		}
	}

	// 布局内容列表并生成绘制缓存
	private void prepareContent() {
		// A running animation already has its cache, so it is not rebuilt mid-slide.
		if (animating) {
			return;
		}
		final View content = contentList;
		// The content is laid out in its open geometry first, so the cache has the size the open
		// list will have.
		if (content.isLayoutRequested()) {
			if (vertical) {
				final int handleHeight = this.handleHeight;
                int height = getBottom() - getTop() - handleHeight - inset;
				content.measure(MeasureSpec.makeMeasureSpec(getRight() - getLeft(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				content.layout(0, handleHeight + inset, content.getMeasuredWidth(),handleHeight + inset + content.getMeasuredHeight());
			} else {
				final int handleWidth = handle.getWidth();
                int width = getRight() - getLeft() - handleWidth - inset;
				content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getBottom() - getTop(), MeasureSpec.EXACTLY));
				content.layout(handleWidth + inset, 0,handleWidth + inset + content.getMeasuredWidth(), content.getMeasuredHeight());
			}
		}
		// Pre-draw listeners run before the cache is built so the bitmap reflects the current list
		// state; the view is then hidden and only the cache is drawn.
		content.getViewTreeObserver().dispatchOnPreDraw();
		content.buildDrawingCache();

		content.setVisibility(View.GONE);
	}

	/**
	 * 不带动画切换抽屉
	 */
	public final void toggle() {
        // Jumps straight to the other state with no animation and requests layout so onLayout
        // places the handle for the new state.
        if (!opened) {
            expandNow();
        } else {
            collapseNow();
        }
        invalidate();
        requestLayout();
	}

	/**
	 * 带动画切换抽屉
	 */
	public final void toggleAnimated() {
		if (!opened) {
			prepareContent();

            // Opens by sliding from the handle's current place, through slideShut's negative
            // acceleration.
            slideShut(vertical ? handle.getTop() : handle.getLeft());
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	    }else{
			collapse();
		}
	}

	private void collapse(){
		// Closes with animation; onKeyDown and toggleAnimated use this.
		prepareContent();
		slideOpen(vertical?handle.getTop():handle.getLeft());
	}

	
	/**
	 * 立即收起抽屉
	 */
	final void collapseNow() {
        // The handle is moved before the open state changes; the drawer state and images change
        // only if it was open, and the list scroll returns to currentIndex.
        moveTo(-10002);
		contentList.setVisibility(View.GONE);
		contentList.destroyDrawingCache();
		if (opened) {
			setHeaderVisible(true);
			darkLayer.setVisibility(View.GONE);
			opened = false;
			handleImage.setImageResource(R.drawable.draglist_handle_top);
			handlePlane.setVisibility(View.GONE);
			contentList.setSelection(currentIndex);
		}
	}

	/**
	 * 立即展开抽屉
	 */
	final void expandNow() {
		// The state fields only change on the first call while closed, so repeated calls just
		// reposition the handle.
		moveTo(-10001);
		contentList.setVisibility(View.VISIBLE);
		if (!opened) {
			opened = true;
			darkLayer.setVisibility(View.VISIBLE);
			handleImage.setImageResource(R.drawable.draglist_handle_bototm);
			handlePlane.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requires header to be non-null; onFinishInflate must have found it.
	 */
	private void setHeaderVisible(boolean isVisible) {
		headerVisible = isVisible;
		if (headerVisible) {
			header.setVisibility(View.VISIBLE);
		}else{
			header.setVisibility(View.GONE);
		}
	}

	// 计算下一帧的位置，到达边界时完成展开或收起
	final void doAnimation() {
		// Uniformly accelerated motion from the time since the last frame over 2000; e.g. 16 ms
		// gives t 0.008, and velocity 400 with acceleration 4000 moves 3.2 + 0.128 = 3.328 px.
		if (animating) {
			long now = SystemClock.uptimeMillis();
			float t = (now - lastFrameTime) / 2000.0F;
			position = position + velocity * t + 0.5F * acceleration * t * t;
			velocity = t * acceleration + velocity;
			lastFrameTime = now;
			// Past the closed edge the drawer settles closed; above the upper limit, which depends
			// on the plane, it settles open; otherwise another frame is queued.
			if (position >= (vertical ? getHeight() : getWidth()) + edgePadding - 1) {
				animating = false;
				collapseNow();
			} else if (handlePlane.getVisibility() == View.GONE && position < inset) {
				animating = false;
				expandNow();
			} else if (handlePlane.getVisibility() == View.VISIBLE && position < inset - collapsedOffset) {
				animating = false;
				expandNow();
			} else {
				moveTo((int) position);
				// The next frame time advances from the previous schedule, not from now, to keep a
				// steady 16 ms cadence.
				nextFrameTime += 16;
				animHandler.sendMessageAtTime(animHandler.obtainMessage(1000), nextFrameTime);
			}
		}
	}

    // runs one animation frame per message
	private class DragListHandler extends Handler {
		/**
		 * Message code 1000 is the one animateTo and doAnimation post; other codes are ignored.
		 */
		@Override
		public void handleMessage(Message m) {
			if (m.what == 1000) {
				doAnimation();
			}
		}
	}

	// 点击handle切换抽屉
	private class DragListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Taps on the handle are ignored while locked.
			if (!locked) {
				toggleAnimated();
			}
		}
	}

	// 点击“查看更多”
	class DragListFooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The footer toggles the drawer like the handle does, without the locked check.
			toggleAnimated();
		}
	}

	// 点击header打开当前酒店
	class DragListRefreshClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The header card opens the hotel at currentIndex.
			openDetail(currentIndex);
		}
	}
	
	/**
	 * 打开酒店详情
	 */
	final void openDetail(int position){
		// position indexes dataList; nothing happens if there are no hotels.
		if(dataList != null && dataList.size() > 0){
            Hotel hotel = dataList.get(position);
			
			if(hotel != null){
                // The group title is used as the check-in date and the following day as check-out;
                // the dates are set only when the title is not empty.
                String cindate = groupKey;
                String coutdate = com.selvavik.hotel.utility.DateUtils.getNextDay(cindate);
				if(!TextUtils.isEmpty(cindate)) {
					hotel.setCheckIn( cindate );
					hotel.setCheckOut( coutdate );
				}
				
				if(hotel != null){
					HotelDetail.start(getContext(), hotel, 0);
					com.flurry.android.FlurryAgent.logEvent("108");
				}
			}
		}
	}

	//	酒店列表数据绑定
	List<Hotel> dataList;
	int currentIndex = 0;

	TextView moreFooter;

	/**
	 * A null result leaves the drawer unchanged; otherwise the title, hotels and starting index
	 * are replaced and the header rebinds.
	 */
	public final void setData(HotelSearchResult data){
		if(data != null){
			groupKey = data.getTitle();
			dataList = data.getHotels();
			currentIndex = data.getFirstMatchIndex();
			
			if(dataList != null && dataList.size() > 0){		
				adapter = new HotelListAdapter(getContext(), contentList, dataList, 0, null);
				try {
					// The footer is removed before any re-add, so the list holds at most one copy
					// of it.
					if(!adapter.hasMore()){
						if(contentList.getFooterViewsCount()>0){
							contentList.removeFooterView(moreFooter);
						}
					} else {
						if(contentList.getFooterViewsCount()>0){
							contentList.removeFooterView(moreFooter);
						}
						contentList.addFooterView(moreFooter);
					}
				} catch (Exception e) {
				}
				contentList.setAdapter(adapter);
			}
			
			// Binds the header for currentIndex; bindItem skips the bind when there is no adapter
			// or it is empty.
			bindItem(currentIndex);

			if(!opened){
				//	视图未打开，让修饰视图显示
				setHeaderVisible(true);
			}
			
			requestLayout();
		}
	}

	/**
	 * Limits the guide shake to one play per instance of this view.
	 */
	private boolean guideShown = true;
	
	/**
	 * 绑定酒店具体数据
	 */
	private void bindItem(int position) {
		if(adapter != null && adapter.getCount() > 0){
			View child = null;
			if(adapter != null) {
				// The header's current child is passed as the reusable view, and the returned view
				// then replaces all of the header's children.
				child = adapter.getView(position, header.getChildAt(0), null);	
			}
			if(child != null && child.getLayoutParams() == null) {
				child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}

			header.removeAllViews();
			header.addView(child);

			// The shake plays until the stored count reaches 3; e.g. a stored 2 plays once more
			// and stores 3, after which it no longer plays.
			long guideNum = com.selvavik.hotel.prefs.SettingsStore.getLongSetting(getContext(), "HOTELDRAG_GUIDE_NUM");
			if (guideShown && guideNum<3) {
				guideShown = false;
                Animation shakeAnim = AnimationUtils.loadAnimation(getContext(),R.anim.hoteldrag_shake);
                child.startAnimation(shakeAnim);
                guideNum = guideNum +1;
				com.selvavik.hotel.prefs.SettingsStore.putLongSetting(getContext(),"HOTELDRAG_GUIDE_NUM", guideNum);
			}

            Hotel hotel = (Hotel)adapter.getItem(position);
			if(hotel != null){
				// The overlay focuses the hotel's code; the map moves only when both coordinates
				// are positive.
				activity.getOverlayManager().focusHotel(hotel.getCode());

				if(hotel.getLatitude() > 0 && hotel.getLongitude() > 0){
					Location location = new Location("");
					location.setLatitude(hotel.getLatitude());
					location.setLongitude(hotel.getLongitude());
					activity.moveMapTo(location, true);
				}
			}
		}
	}
	
	@Override
	public final void onStart() {
		if(currentIndex > 0) {
			currentIndex--;

			bindItem(currentIndex);
			contentList.setSelection(currentIndex);

			if(header != null && header.getChildCount() > 0) {
                Animation shakeAnim = AnimationUtils.loadAnimation(getContext(),R.anim.hoteldrag_pre);
                header.getChildAt(0).startAnimation(shakeAnim);
			}
		} else {
			if(header != null && header.getChildCount() > 0) {
                Animation leftEdgeAnim = AnimationUtils.loadAnimation(getContext(),R.anim.hoteldrag_leftedge);
                header.getChildAt(0).startAnimation(leftEdgeAnim);
			}
		}
	}
	
	@Override
	public final void onStop() {
		// The upper bound comes from the overlay's item count, or the adapter's count when there
		// is no overlay.
		HotelOverlay overlay = activity.getOverlayManager();
		int count = 0;
		if (overlay != null) {
			count = overlay.getItemCount();
		} else {
			if (adapter != null) {
				count = adapter.getCount();
			}
		}
		// The last valid index is count minus one; e.g. count 5 and currentIndex 4 fail the test
		// and play the right-edge animation instead of moving.
		count--;
		if(currentIndex < count) {
			currentIndex++;

			bindItem(currentIndex);
			contentList.setSelection(currentIndex);

			if(header != null && header.getChildCount() > 0) {
                Animation shakeAnim = AnimationUtils.loadAnimation(getContext(),R.anim.hoteldrag_next);
                header.getChildAt(0).startAnimation(shakeAnim);
			}
		} else {
			if(header != null && header.getChildCount() > 0) {
				Animation leftEdgeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.hoteldrag_rightedge);
				header.getChildAt(0).startAnimation(leftEdgeAnim);
			}
		}
	}
}
