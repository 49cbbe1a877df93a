// Stand-in for the kankan wheel widget (kankan.wheel.widget.WheelView, names as the app calls them): shows the adapter's items around the current one; dragging moves the current item and tells the listeners.
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private a adapter;
    private final List<c> listeners = new ArrayList<c>();
    private final List<View> itemViews = new ArrayList<View>();
    private final Paint linePaint = new Paint();
    private int currentItem;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
    }

    public void a(c listener) {
        listeners.add(listener);
    }

    public void a(a wheelAdapter) {
        adapter = wheelAdapter;
        itemViews.clear();
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.b() || index == currentItem)
            return;
        currentItem = index;
        for (c listener : listeners)
            listener.a(index);
        invalidate();
    }

    private View itemView(int index) {
        while (itemViews.size() <= index)
            itemViews.add(null);
        if (itemViews.get(index) == null)
            itemViews.set(index, adapter.a(index, null));
        return itemViews.get(index);
    }

    private int itemHeight() {
        if (adapter == null || adapter.b() == 0)
            return (int) (40 * getResources().getDisplayMetrics().density);
        View view = itemView(0);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(view.getMeasuredHeight(), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = itemHeight();
        int width = getWidth();
        float top = (getHeight() - height) / 2f;
        if (adapter != null) {
            for (int i = Math.max(0, currentItem - VISIBLE_ITEMS / 2 - 1); i < adapter.b()
                    && i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
                View view = itemView(i);
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                canvas.save();
                canvas.translate(0, top + offset + (i - currentItem) * height);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, top + height, width, top + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null)
            return false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            int height = itemHeight();
            int steps = (int) (offset / height);
            if (steps != 0) {
                int next = Math.max(0, Math.min(adapter.b() - 1, currentItem - steps));
                offset = next == currentItem - steps ? offset - steps * height : 0;
                setCurrentItem(next);
            }
            break;
        default:
            // On release, the drag offset drops to 0 at once; the library's wheel flings and then
            // eases to the nearest item.
            offset = 0;
            break;
        }
        invalidate();
        return true;
    }
}
