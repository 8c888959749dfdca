package com.library.base.view.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull to refresh, and load more when the list inside is dragged up past its last row. Loading in
 * either direction shows the spinner; setRefreshing(false) ends it, and no new load starts while it
 * shows.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // A second reference is kept so that assistRefreshData can call the same listener.
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Starts a refresh from code, as a pull would: shows the spinner and calls the refresh
     * listener.
     */
    public void assistRefreshData() {
        // setRefreshing(true) from code does not call the listener, hence the explicit call.
        setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Scroll left over downwards means the list is at its end and still being dragged up.
        if (dyUnconsumed > 0 && !isRefreshing() && onLoadMoreListener != null) {
            // Set before the listener runs, so scroll events during the call already see
            // isRefreshing.
            setRefreshing(true);
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The listener must end the load with setRefreshing(false), or no further load or refresh can
     * start.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
