/*
 * A helper is made once per inflated row and stored as that row's tag, so a recycled row brings
 * its helper back; getView caches each findViewById result by id.
 */
package com.library.base.util.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one ListView row and the child views looked up in it.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;

    BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A miss is looked up in the row; an id not found caches null and is searched again next
        // time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
