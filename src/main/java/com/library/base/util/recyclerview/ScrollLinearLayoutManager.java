package com.library.base.util.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 解决RecyclerView子项高度不同，出现空白问题
 */

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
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
        // Horizontal lists are measured by the base class, not by this code.
        if (canScrollHorizontally()) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(heightSpec);
        Log.i("msg","onMeasure---MeasureSpec-"+size);
        final int itemCount = getItemCount();
        int height = 0;
        // Each item is bound and measured once. For example, three rows of 40 px with padding 8
        // top and 8 bottom give 136 px.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            measureChild(view, 0, 0);
            /**
             * 获得子view的高
             */
            int viewHeight = view.getMeasuredHeight()+getBottomDecorationHeight(view);
            height += viewHeight;
        }
        // Padding is added once for the whole list, not once per item.
        height = height+(getPaddingTop()+getPaddingBottom());
        Log.i("msg","onMeasure---height-"+height);
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
