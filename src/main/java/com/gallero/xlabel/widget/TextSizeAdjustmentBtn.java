/*
 * Pairs a minus button and a plus button that step a float value through TextSizeUtil and report
 * each step. Each click replaces value with the util's result, notifies the listener, then writes
 * the value with one decimal to an optional external TextView. setValue changes the value and the
 * display but does not notify.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.util.TextSizeUtil;

public class TextSizeAdjustmentBtn extends LinearLayout {
    public TextSizeAdjustmentBtn(Context context) {
        this(context, null);
    }

    public TextSizeAdjustmentBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView subBtn = null;
    private TextView incBtn = null;
    private TextView showView = null;
    private TextSizeUtil util = null;
    /**
     * Starts at 0 until setValue is called, and afterwards holds the last result returned by the
     * util.
     */
    private float value;

    public void setShowView(TextView showView) {
        this.showView = showView;
    }

    public OnAdjustListener getAdjustListener() {
        return adjustListener;
    }

    public void setAdjustListener(OnAdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    public TextSizeAdjustmentBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        util = new TextSizeUtil();

        int textColor = Color.parseColor("#599FE0");
        setOrientation(HORIZONTAL);
        // Both buttons have zero width and weight 1, so each takes half the row; minus is added
        // first and sits on the left.
        subBtn = new TextView(context);
        LayoutParams subBtnParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        subBtnParams.weight = 1f;
        subBtn.setLayoutParams(subBtnParams);
        subBtn.setBackgroundResource(R.drawable.bg_adjustment_button_left);
        subBtn.setText("-");
        subBtn.setTextColor(textColor);
        subBtn.setGravity(Gravity.CENTER);
        subBtn.setTextSize(20);
        // Dropping the font padding keeps the large single glyph closer to the centre of the
        // button height.
        subBtn.setIncludeFontPadding(false);
        addView(subBtn);

        incBtn = new TextView(context);
        LayoutParams incBtnParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        incBtnParams.weight = 1f;
        incBtn.setLayoutParams(incBtnParams);
        incBtn.setBackgroundResource(R.drawable.bg_adjustment_button_right);
        incBtn.setText("+");
        incBtn.setTextColor(textColor);
        incBtn.setGravity(Gravity.CENTER);
        incBtn.setTextSize(20);
        incBtn.setIncludeFontPadding(false);
        addView(incBtn);

        subBtn.setOnClickListener(adjustClickListener);
        incBtn.setOnClickListener(adjustClickListener);
    }

    private View.OnClickListener adjustClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Identity comparison picks the operation; any other view leaves value unchanged but
            // still notifies.
            if (view == subBtn) {
                value = util.reduce(value);
            } else if (view == incBtn) {
                value = util.enlarge(value);
            }
            if (adjustListener != null) {
                adjustListener.onValueChanged(value);
            }
            if (showView != null) {
                // %.1f uses the default locale, so 12.5 shows as "12.5", or as "12,5" in locales
                // with a decimal comma.
                showView.setText(String.format("%.1f", value));
            }
        }
    };
    private OnAdjustListener adjustListener = null;

    public float getValue() {
        return value;
    }

    /**
     * Requires setShowView to have been called first, since the display is updated here without a
     * check.
     */
    public void setValue(float value) {
        this.value = value;
        showView.setText(String.format("%.1f", value));
    }

    public interface OnAdjustListener {
        void onValueChanged(float value);
    }
}
