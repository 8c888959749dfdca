/*
 * An image-based on/off switch: a boolean picks one of two drawables, and every finger release
 * flips it and notifies the listener. setSwitch changes the state and the image without notifying.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gallero.xlabel.R;

public class SwitchBtn extends AppCompatImageView {

    private OnSwitchListener onSwitchListener = null;

    public SwitchBtn(Context context) {
        this(context, null);
    }

    public SwitchBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
        setImageResource(isSwitch ? R.drawable.switch_button : R.drawable.switch_button_1);
    }

    public OnSwitchListener getOnSwitchListener() {
        return onSwitchListener;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * Field initialisers run before the constructor body, so the three-argument constructor sees
     * false and shows the image for false.
     */
    private boolean isSwitch = false;

    public SwitchBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(isSwitch ? R.drawable.switch_button : R.drawable.switch_button_1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // The state flips only on ACTION_UP. Returning true for every event keeps the
                // gesture stream here, and because super is not called, standard click listeners
                // are not triggered.
                setImageResource((isSwitch = !isSwitch) ? R.drawable.switch_button : R.drawable.switch_button_1);
                if (onSwitchListener != null)
                    onSwitchListener.onSwitch(isSwitch);
            }
            break;
        }
        return true;
    }

    public interface OnSwitchListener {
        void onSwitch(boolean switchState);
    }
}
