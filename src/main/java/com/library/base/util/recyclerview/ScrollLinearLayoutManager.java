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

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Horizontal lists return here and are not measured by this code.
        if (canScrollHorizontally()) {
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
            measureChild(view, widthSpec, heightSpec);
            /**
             * 获得子view的高
             */
            int viewHeight = view.getMeasuredHeight()+getDecoratedBottom(view);
            height += viewHeight;
        }
        // Padding is added once for the whole list, not once per item.
        height = height+(getPaddingTop()+getPaddingBottom());
        Log.i("msg","onMeasure---height-"+height);
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
