package com.library.base.util.recyclerview;

import android.view.View;

/**
 * Click and long click on a list row, with the row view and its adapter position. BaseQuickAdapter
 * reports to it, and OnItemTouchListener implements it from touch gestures.
 */
public interface OnItemClickListener {

    /**
     * BaseQuickAdapter never passes NO_POSITION here.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
