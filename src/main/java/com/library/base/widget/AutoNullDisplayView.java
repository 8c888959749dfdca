/*
 * A RelativeLayout that switches between its content and an empty-state view, depending on whether
 * the list inside it holds any items. After inflation it searches its children for the first
 * ListView or RecyclerView, remembers any RefreshLayout it meets on the way, and adds a
 * layout-change listener to that list. On each relayout of the list, the adapter's items are
 * counted and either the first child or the empty view is shown. The empty view is the second
 * child, or a default layout added here. The empty view's refresh button, if present, asks the
 * found RefreshLayout to reload.
 */
package com.library.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.library.base.R;
import com.library.base.util.LogUtil;
import com.library.base.view.refreshlayout.RefreshLayout;

public class AutoNullDisplayView extends RelativeLayout {

    private  String TAG = "AutoNullDisplayView";

    private  final int TYPE_LIST_VIEW = 0x11;
    private  final int TYPE_RECYCLER_VIEW = 0x12;
    private int type = -1;

    private View control;
    private View nullView;
    private View layoutView;

    private RefreshLayout refreshLayout;

    public AutoNullDisplayView(Context context) {
        this(context, null);
    }

    public AutoNullDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNullDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initListControl(this);
        // This runs after initListControl, so the default empty view added below is never part of
        // the list search.
        layoutView = getChildAt(0);
        if (getChildCount()==1){
            nullView =  LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_null_display_view_empty, this, false);
            addView(nullView);
        }else {
            nullView = getChildAt(1);
        }

        // With no children, nullView is null and the lookup throws. The catch lets inflation
        // finish without a refresh button.
        try {
            // 设置重新加载监听器
            View refreshBtn = nullView.findViewById(R.id.refresh_btn);
            if (refreshBtn != null) {
                refreshBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // refreshLayout is set only if a RefreshLayout was passed while searching
                        // for the list; otherwise the button does nothing.
                        if (refreshLayout != null) {
                            refreshLayout.assistRefreshData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下拉刷新控件，然后查找list列表控件
     */
    private void initListControl(ViewGroup layout) {
        for (int i = 0; i <= layout.getChildCount() - 1; i++) {
            // Once a list is found the scan stops. This also ends each parent loop after a nested
            // call returns, so only the first list in depth-first order is used.
            if (type != -1) {
                break;
            }

            final View childView = layout.getChildAt(i);
            if (childView instanceof ListView) {
                //  控件添加监听器
                type = TYPE_LIST_VIEW;
                control = childView;
                childView.addOnLayoutChangeListener(listener);
                LogUtil.e(TAG, "找到ListView");
            } else if (childView instanceof RecyclerView) {
                // 支持多种布局
                type = TYPE_RECYCLER_VIEW;
                control = childView;
                childView.addOnLayoutChangeListener(listener);
                LogUtil.e(TAG, "找到RecyclerView");
            } else if (childView instanceof RefreshLayout) {
                // 继续遍历查找
                refreshLayout = (RefreshLayout) childView;
                initListControl((ViewGroup) childView);
                LogUtil.e(TAG, "找到RefreshLayout");
            } else if (childView instanceof ViewGroup) {
                // 继续遍历查找
                initListControl((ViewGroup) childView);
            }
        }
    }

    private OnLayoutChangeListener listener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 检测需要显示的控件
            detection();
        }
    };

    /**
     * 检测查看需要显示图片
     */
    private void detection() {
        // The adapter is read on every layout, so it must be set before the list is first laid
        // out. If type is still -1 (no list found), nothing changes.
        if (type == TYPE_RECYCLER_VIEW) {
            if (((RecyclerView) control).getAdapter().getItemCount() > 0) {
                LogUtil.e(TAG, "RecyclerView 列表不为空");
                dataNotNull();
            } else {
                LogUtil.e(TAG, "RecyclerView 列表为空");
                dataNull();
            }
        } else if (type == TYPE_LIST_VIEW) {
            if (((ListView) control).getAdapter().getCount() > 0) {
                LogUtil.e(TAG, "ListView 列表不为空");
                dataNotNull();
            } else {
                LogUtil.e(TAG, "ListView 列表为空");
                dataNull();
            }
        }
    }

    // 无数据时显示
    private void dataNull() {
        if (layoutView != null && nullView !=null) {
            // INVISIBLE rather than GONE keeps the content's size within the RelativeLayout.
            layoutView.setVisibility(View.INVISIBLE);
            nullView.setVisibility(View.VISIBLE);
        }
    }

    private void dataNotNull() {
        if (layoutView != null && nullView !=null) {
            layoutView.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.INVISIBLE);
        }
    }
}
