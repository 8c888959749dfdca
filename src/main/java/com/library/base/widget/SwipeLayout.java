package com.library.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left to reveal a menu. The first child is the row content and fills the
 * width; the second child (e.g. a delete button) sits past the right edge until the row is swiped.
 * A tap on the closed row is a click of this layout; any tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * How far in pixels a finger must move before it counts as a drag, from the platform setting.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // FrameLayout puts both children at the left edge, so the menu is moved just past the
            // right edge; scrollX up to its width slides it in. Example: row 1080 wide, menu 200
            // wide gives a menu at 1080..1280.
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    private int menuWidth() {
        // Zero with a single child, so the row cannot open.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Seen here first. If no child takes the down, onTouchEvent resets the same state
                // again.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the menu reaches the menu, and the row closes as well.
                if (getScrollX() != 0) {
                    smoothScrollTo(0);
                }
                break;
        }
        // Once dragging, the rest of the gesture is taken from the children, which get a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                if (dragging) {
                    // A finger moving left raises scrollX, clamped to 0..menuWidth. Example:
                    // scrollX 50, lastX 300, finger at 280 gives 70.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps open past half the menu: with a menu 200 wide, 120 opens to 200 and 90
                    // closes to 0.
                    smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                } else if (getScrollX() != 0) {
                    smoothScrollTo(0);
                } else {
                    // Only a closed row that was not dragged counts as a click, so a tap on an
                    // open row just closes it.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel snaps as the end of a drag does, so the row never stays half open.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                break;
        }
        // Takes every event, so the moves and the up after a down on the row still arrive here.
        return true;
    }

    private void startDragIfMoved(MotionEvent ev) {
        if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // lastX restarts here so the row does not jump by the slop distance.
            lastX = ev.getX();
            // Keeps the list from taking over the gesture as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates the scrollX property through setScrollX for 200 ms.
        ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
    }
}
