// Stand-in for the SpringView library (com.liaoinstan.springview): only the members this app calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame around one content child. A drag down of 100dp when the content is at its top ends in callFresh(), a drag
 * up of 100dp when it is at its bottom ends in callLoadMore(); the header or footer shows until onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** The header and footer objects: each gives the view shown while its action runs. */
    public interface DragHandler {
        View getView(Context context);
    }

    private final int touchSlop;
    private final float pullDistance;
    private OnFreshListener listener;
    private DragHandler header;
    private DragHandler footer;
    private View shownView;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 100 * context.getResources().getDisplayMetrics().density;
    }

    public void setHeader(DragHandler header) {
        this.header = header;
    }

    public void setFooter(DragHandler footer) {
        this.footer = footer;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** What a pull down past the threshold ends in: shows the header and calls onRefresh(). */
    public void callFresh() {
        show(header, Gravity.TOP);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** What a pull up past the threshold ends in: shows the footer and calls onLoadmore(). */
    public void callLoadMore() {
        show(footer, Gravity.BOTTOM);
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    public void onFinishFreshAndLoad() {
        if (shownView != null) {
            removeView(shownView);
            shownView = null;
        }
    }

    private void show(DragHandler handler, int gravity) {
        onFinishFreshAndLoad();
        if (handler != null) {
            shownView = handler.getView(getContext());
            addView(shownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    gravity | Gravity.CENTER_HORIZONTAL));
        }
    }

    private boolean contentCanScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content != shownView && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !contentCanScroll(-1)) || (dy < -touchSlop && !contentCanScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !contentCanScroll(-1)) {
                callFresh();
            } else if (dy < -pullDistance && !contentCanScroll(1)) {
                callLoadMore();
            }
        }
        return true;
    }
}
