package com.library.base.util.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 解决RecyclerView子项高度不同，出现空白问题
 */

public class ScrollGridLayoutManager extends GridLayoutManager {
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context       Current context, will be used to access resources.
     * @param spanCount     The number of columns or rows in the grid
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                      #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * A vertical list is measured by onMeasure below. RecyclerView's own measuring calls it before the
     * items are counted, and then replaces its height.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return canScrollHorizontally();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only vertical layouts are measured here; a horizontal grid is measured by the base class.
        if (canScrollHorizontally()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(heightSpec);
        Log.i("msg","onMeasure---MeasureSpec-"+size);
        final int itemCount = getItemCount();
        int height = 0;
        // Every item is bound and measured, so the RecyclerView grows to its full content height
        // and needs an outer scroller.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            measureChild(view, 0, 0);
            /**
             * 获得子view的高
             */
            if(i%getSpanCount()==0){
                // Adds the bottom decoration to the measured height. The other cells in a row
                // are assumed to be no taller than the first.
                int viewHeight = view.getMeasuredHeight()+getBottomDecorationHeight(view);
                height += viewHeight;
            }
        }
        Log.i("msg","onMeasure---height-"+height);
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
