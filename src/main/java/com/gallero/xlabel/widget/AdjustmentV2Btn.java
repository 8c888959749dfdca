/*
 * Provides the same minus and plus stepping control as a horizontal row, but keeps no value of its
 * own: the number lives as text in a TextView handed in through setContentView. Each click parses
 * that text with getValue, steps it by the interval and clamps it to the bound in that direction.
 * It then writes the result back with two decimals and reports it to an optional OnAdjustListener.
 * Until setContentView is called, every read gives 0 and no text is shown.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;

/**
 * 调节控件V2
 */
public class AdjustmentV2Btn extends LinearLayout
{
    private TextView subBtn = null;
    private TextView incBtn = null;
    /**
     * External view that holds the value as text; it is not added as a child of this layout.
     */
    private TextView content = null;

    private float interval = 1;
    private float minValue = 0;
    private float maxValue = Float.MAX_VALUE;

    private OnAdjustListener adjustListener = null;

    public AdjustmentV2Btn(Context context) {
        this(context,null);
    }

    public AdjustmentV2Btn(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdjustmentV2Btn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int textColor = Color.parseColor("#FF006DB9");

        setOrientation(HORIZONTAL);

        subBtn = new TextView(context);
        // Zero width with weight 1 on both children splits the row's width equally.
        LayoutParams layoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        subBtn.setLayoutParams(layoutParams);
        subBtn.setBackgroundResource(R.drawable.bg_adjustment_button_left);
        subBtn.setText("-");
        subBtn.setTextColor(textColor);
        subBtn.setGravity(Gravity.CENTER);
        subBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        subBtn.setIncludeFontPadding(false);
        addView(subBtn);

        incBtn = new TextView(context);
        layoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        incBtn.setLayoutParams(layoutParams);
        incBtn.setBackgroundResource(R.drawable.bg_adjustment_button_right);
        incBtn.setText("+");
        incBtn.setTextColor(textColor);
        incBtn.setGravity(Gravity.CENTER);
        incBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        incBtn.setIncludeFontPadding(false);
        addView(incBtn);

        subBtn.setOnClickListener(adjustClickListener);
        incBtn.setOnClickListener(adjustClickListener);
    }

    public void setContentView(TextView textView)
    {
        content = textView;
    }

    public void setAdjustListener(OnAdjustListener adjustListener)
    {
        this.adjustListener = adjustListener;
    }

    public void setInterval(float interval)
    {
        this.interval = interval;
    }

    public void setMinValue(float minValue)
    {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue)
    {
        this.maxValue = maxValue;
    }

    public OnAdjustListener getAdjustListener() {
        return adjustListener;
    }

    public float getValue() {

        // With no content view the value reads as 0, so a click without one steps from 0 and still
        // notifies the listener.
        if(content == null)
        {
            return 0;
        }

        String value = content.getText().toString();

        // Only digits and dots pass; empty text or anything else, such as a minus sign or a
        // letter, reads as 0.
        if(value == null || value.length() == 0 || !value.matches("^[0-9.]*$"))
        {
            return 0;
        }

        return Float.valueOf(value);
    }

    public void setValue(float value)
    {
        if(content != null)
        {
            // Stores two decimals with a dot as the decimal separator, so the next read can parse
            // it whatever the default locale is.
            content.setText(String.format(Locale.US, "%.2f",value));
        }
    }

    /**
     * Because the value is rounded to two decimals on each write, small intervals drift: with
     * interval 0.333 starting from 0 the text becomes "0.33", then reading 0.33 and adding gives
     * "0.66".
     */
    private View.OnClickListener adjustClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            float value = getValue();

            if(view == subBtn)
            {
                value = value - interval;
                if(value < minValue)
                {
                    value = minValue;
                }
            }
            else if(view == incBtn)
            {
                value = value + interval;
                if(value > maxValue)
                {
                    value = maxValue;
                }
            }

            // Uses the same two-decimal form as setValue, so 2.5 is written as "2.50".
            if(content != null)
            {
                content.setText(String.format(Locale.US, "%.2f",value));
            }

            // The listener gets the unrounded float, which can differ from the text just written,
            // for example 0.333 against "0.33".
            if(adjustListener != null)
            {
                adjustListener.onValueChanged(value);
            }

            LogUtil.e("t",""+value);
        }
    };

    public interface OnAdjustListener
    {
        void onValueChanged(float value);
    }
}
