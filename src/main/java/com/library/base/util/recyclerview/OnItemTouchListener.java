/*
 * Turns taps and long presses on a RecyclerView into item callbacks. Every touch event that
 * RecyclerView offers for interception goes to a GestureDetector. Its listener finds the child
 * under the event's coordinates and passes that child and its adapter position to the subclass's
 * onItemClick or onItemLongClick.
 */
package com.library.base.util.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnItemTouchListener extends RecyclerView.SimpleOnItemTouchListener implements OnItemClickListener {
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mGestureDetector != null) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) for a child that has no
                    // adapter position, and it is passed on as is.
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    onItemClick(child, position);
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mGestureDetector != null) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    onItemLongClick(child, position);
                }
            }
        }
    };

    public abstract void onItemClick(View view, int pos) ;

    public abstract void onItemLongClick(View view, int pos) ;

    public OnItemTouchListener(Context context, RecyclerView recyclerView) {
        super();
        // The detector holds the application context rather than the context passed in.
        mGestureDetector = new GestureDetector(context.getApplicationContext(), mSimpleOnGestureListener);
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event feeds the detector, but the base result (false) is returned, so scrolling
        // and the children's own touch handling go on as usual.
        mGestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(rv, e);
    }
}
