package com.gallero.xlabel.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.library.base.view.refreshlayout.RefreshLayout;

/**
 * Paging of a list shown in a RefreshLayout: a pull asks for page 1 again, a drag past the end
 * asks for the page after the last one loaded, while there is one. Pages are numbered from 1.
 */
public abstract class PagingController {

    private RefreshLayout refreshLayout = null;
    private int pageNumber = 1;
    /**
     * Stays 1 until the first page arrives, so load-more only stops the spinner before then.
     */
    private int totalPage = 1;

    /**
     * Must be called before setPageTotal, which uses the layout.
     */
    public void setRefreshLayout(final RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1. setPageTotal then takes the counts from the
                // answer.
                PagingController.this.onRefresh(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageNumber < totalPage) {
                    // Only setPageTotal moves pageNumber, so a second drag before the answer asks
                    // for the same page again.
                    onNext(pageNumber + 1);
                } else {
                    // the last page is already shown
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Called with every page that arrives: remembers it as the last one loaded and ends the
     * layout's spinner.
     */
    public void setPageTotal(int pageNumber, int totalPage) {
        this.pageNumber = pageNumber;
        this.totalPage = totalPage;
        refreshLayout.setRefreshing(false);
    }

    protected abstract void onRefresh(int pageIndex);

    protected abstract void onNext(int pageIndex);
}
