/*
 * Wraps one RecyclerView row view and reaches its children through getView, which looks each id up
 * under itemView on first use and keeps it for later binds. The typed getters and all setters go
 * through getView, and each setter returns the same helper so an adapter's convert can chain them.
 */
package com.library.base.util.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder of one row: finds child views by id once and sets them up; the setters return this so
 * calls can be chained.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view; the holder is reused for many items, so each id is
     * searched for once per holder rather than once per bind.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(View itemView) {
        super(itemView);
    }

    /**
     * The cast to V is unchecked: V comes from the call site, so asking for the wrong view type
     * fails with ClassCastException where the caller uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        getTextView(viewId).setText(value);
        return this;
    }

    public BaseAdapterHelper setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * Shows the view, or hides it without keeping its space.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
