/*
 * Wraps one PopupWindow that is set up once in the private constructor, so PopupWindowBuilder is
 * the only way to get one. setView and size fill the builder, create() passes them on, then
 * showAtLocation or showAsDropDown shows the popup and dissmiss closes it. The show methods return
 * the same instance, so creating and showing can be chained in one expression.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder: the content view and its size. The popup takes
 * focus, so the back key or a touch outside it closes it.
 */
public class CustomPopWindow {

    private PopupWindow popupWindow;

    private CustomPopWindow(Context context, View contentView, int width, int height) {
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background leaves the content view's own look as all that is visible of
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private Context context;
        private View contentView;
        private int width;
        private int height;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Width and height in pixels, or MATCH_PARENT / WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            // Neither value is checked; if size is never called, create passes a width and height
            // of 0.
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Each call builds a new popup from the builder's current fields, so one builder can make
         * several.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(context, contentView, width, height);
        }
    }
}
