/*
 * Provides a horizontal control with a minus and a plus child view that step a float held in this
 * view by a set interval. Both children share one click listener, which subtracts or adds the
 * interval, clamps the result to the bound in that direction, and then reports the new value to an
 * optional OnAdjustListener. The interval, the bounds and the value are plain fields set by
 * callers, and they take effect on the next click.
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

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;

public class AdjustmentBtn extends LinearLayout
{
    /**
     * Created in the constructor and compared by identity in the click listener to tell which side
     * was pressed.
     */
    private TextView subBtn = null;
    private TextView incBtn = null;

    /**
     * Current value; setValue stores it as given, without checking it against minValue or
     * maxValue.
     */
    private float value = 0;
    private float interval = 1;
    private float minValue = 0;
    private float maxValue = Float.MAX_VALUE;

    private OnAdjustListener adjustListener = null;

    public AdjustmentBtn(Context context) {
        this(context,null);
    }

    public AdjustmentBtn(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdjustmentBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int textColor = Color.parseColor("#FF006DB9");

        setOrientation(HORIZONTAL);

        subBtn = new TextView(context);
        // Zero width with weight 1 on both children makes them split the row's width equally while
        // filling its height.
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
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Decrement clamps only to minValue and increment only to maxValue; for example, value 0.5
     * with interval 1 and minValue 0 gives -0.5, which becomes 0.
     */
    private View.OnClickListener adjustClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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

            // Called on every click, also when clamping leaves the value unchanged, such as
            // pressing minus while already at minValue.
            if(adjustListener != null)
            {
                adjustListener.onValueChanged(value);
            }

            LogUtil.e("t",""+value);
        }
    };

    /**
     * Receives the value after each click, already clamped for the pressed side.
     */
    public interface OnAdjustListener
    {
        void onValueChanged(float value);
    }
}
