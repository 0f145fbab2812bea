// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), which no registry serves: a FrameLayout
// whose last child (the surface) slides left under the finger to uncover its first child (the bottom view).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** LayDown: the bottom view stays in place while the surface slides off it. */
    public enum ShowMode { LayDown }

    /**
     * This listener has only the open and close callbacks; the library's SwipeListener also
     * declares onStartOpen, onStartClose, onUpdate and onHandRelease, which nothing here would
     * call.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, downTranslation;
    private boolean dragging, open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        // LayDown is the only mode this stand-in draws.
    }

    public void addSwipeListener(SwipeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void open(boolean smooth, boolean notify) {
        settle(-bottomWidth(), smooth, notify, true);
    }

    public void close(boolean smooth, boolean notify) {
        settle(0, smooth, notify, false);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void moveSurface(float x) {
        if (getChildCount() < 2) return;
        surface().setTranslationX(x);
        getChildAt(0).setVisibility(x != 0 ? VISIBLE : INVISIBLE);
    }

    private void settle(float x, boolean smooth, boolean notify, boolean opening) {
        if (getChildCount() < 2) return;
        boolean changed = open != opening;
        open = opening;
        Runnable done = () -> {
            moveSurface(x);
            if (notify && changed) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    if (opening) l.onOpen(this); else l.onClose(this);
                }
            }
        };
        surface().animate().cancel();
        if (smooth) {
            getChildAt(0).setVisibility(VISIBLE);
            surface().animate().translationX(x).setDuration(200).withEndAction(done).start();
        } else {
            done.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        // The bottom view sits at the right edge, where the sliding surface uncovers it.
        View b = getChildAt(0);
        // The bottom view always sits at the right edge, and a drag can only slide the surface
        // leftward, whereas the library lets the drag edge be chosen.
        b.layout(getWidth() - b.getMeasuredWidth(), b.getTop(), getWidth(), b.getBottom());
        moveSurface(open ? -b.getMeasuredWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && getChildCount() > 1) {
                    surface().animate().cancel();
                    moveSurface(Math.max(-bottomWidth(), Math.min(0, downTranslation + ev.getX() - downX)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Released past half of the bottom view's width, the row opens; otherwise it closes.
                    if (surface().getTranslationX() < -bottomWidth() / 2f) open(true, true);
                    else close(true, true);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = getChildCount() > 1 ? surface().getTranslationX() : 0;
        dragging = false;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
