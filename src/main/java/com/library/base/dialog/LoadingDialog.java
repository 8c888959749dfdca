package com.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional tip text below it, over a transparent window. Touches outside do not
 * close it.
 */
public class LoadingDialog extends Dialog {

    private final TextView tipText;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView: a window feature can only be requested before content
        // is added. Without it a title bar would sit above the spinner.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        // Hidden until setTipText gets non-empty text, so a plain spinner leaves no blank line
        // under it.
        tipText.setVisibility(View.GONE);
        layout.addView(tipText);
        setContentView(layout);
        // Removes the dialog's default frame, so only the spinner and the tip show over the
        // activity.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows text under the spinner; empty text hides it.
     */
    public void setTipText(String text) {
        tipText.setText(text);
        tipText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
