package com.library.base.util.recyclerview;

import android.content.Context;

/**
 * BaseQuickAdapter whose rows use the plain BaseAdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    /**
     * Rows get the plain BaseAdapterHelper that onCreateViewHolder makes, so the cast in
     * onBindViewHolder holds.
     */
    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
