/*
 * A drop-down popup that lists labelled items and reports the one tapped. The constructor inflates
 * the list layout, binds an adapter that shows each Item's label, and wires a click listener.
 * setData replaces the rows, and show anchors the popup under a view. A tap passes the item's
 * label and data to the registered callback, then closes the popup.
 */
package com.library.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.library.base.R;
import com.library.base.util.listview.BaseAdapterHelper;
import com.library.base.util.listview.QuickAdapter;

import java.util.List;

/**
 * 集合PopupWindow
 */
public class ListPopupWindow extends PopupWindow {
    // 集合数据
    private ListView mListData = null;

    private QuickAdapter<Item> adapter = null;

    private OnListPopupCallback callback = null;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's current rows, as last set by setData. The popup
            // closes after a tap whether or not a callback is registered.
            Item item = adapter.getItem(position);

            if (callback != null) {
                callback.onItem(item.label, item.data);
            }
            dismiss();
        }
    };

    public ListPopupWindow(Context context) {
        super(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.view_list_popup_window, null);

        setContentView(view);

        // Half the screen width is only a default, because show() replaces it with the anchor's
        // width.
        setWidth(dm.widthPixels / 2);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup take key events such as Back, which closes it.
        setFocusable(true);
        //点击背景dismiss
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        mListData = (ListView) view.findViewById(R.id.list_data);
        adapter = new QuickAdapter<Item>(context, R.layout.item_list_popup_window){
            @Override
            protected void convert(BaseAdapterHelper helper, Item item) {
                helper.setText(R.id.label, item.label);
            }
        };
        mListData.setAdapter(adapter);
        mListData.setOnItemClickListener(itemClickListener);
    }

    public void setData(List<Item> data) {
        if (adapter != null) {
            adapter.replaceAll(data);
        }
    }

    /*
    通过view的宽度大小进行Popwindow初始化
     */
    public void show(View view) {
        // This uses the anchor's current width, so the anchor must already be laid out when this
        // is called.
        setWidth(view.getWidth());
        showAsDropDown(view);
    }

    /**
     * 设置监听器
     */
    public void setListPopupCallback(OnListPopupCallback callback) {
        this.callback = callback;
    }

    /**
     * listPopupWindow回调接口
     */
    public static interface OnListPopupCallback {
        /**
         * 点击列表上item
         */
        void onItem(String label, Object o);
    }

    // 数据
    public static class Item {
        /**
         * The label is the text shown in the row; data is not read here and is only handed back
         * through the callback.
         */
        String label;
        Object data;

        public Item(String label, Object data) {
            this.label = label;
            this.data = data;
        }
    }
}
