/*
 * Shows a row of equally wide text buttons, one per Bean, of which one at a time is drawn as
 * selected. Each button's tag holds its index in data, which links a clicked or matched view back
 * to its Bean's integer value. A tap selects the tapped button, stores its value and notifies the
 * listener; setValue selects by value without notifying. The first, last and middle buttons use
 * different background drawables, each in an enabled and an unabled form, so the row reads as one
 * segmented control.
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

import java.util.List;

public class SelectorBtn extends LinearLayout {

    /**
     * Text colour of the selected button; choiceUnColor below is used for every other button.
     */
    private final int choiceEnColor = Color.parseColor("#FFFFFF");
    private final int choiceUnColor = Color.parseColor("#FF006DB9");

    /**
     * Passed to TextView.setTextSize(float), which takes scaled pixels.
     */
    private int textSize = 13;//单位sp

    private List<Bean> data = null;
    /**
     * Value of the selected Bean, or null after setData until a button is chosen.
     */
    private Integer value = null;

    private OnSelectChangedListener onSelectChangedListener = null;

    public SelectorBtn(Context context) {
        this(context, null);
    }


    public SelectorBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List<Bean> getData() {
        return data;
    }

    /**
     * Replaces all buttons and clears the selection, so no button is highlighted until a tap or a
     * setValue call.
     */
    public void setData(List<Bean> data) {
        this.data = data;
        removeAllViews();
        value = null;
        for (int i = 0; i <= data.size() - 1; i++) {
            View view = getButtonView(i, data.get(i));
            addView(view);
        }

    }

    public int getValue() {
        return value;
    }

    /**
     * Highlights every button whose Bean value equals the argument. If none matches, the first
     * button is selected instead: with values 1, 2 and 3, setValue(5) stores 1 and highlights the
     * first button.
     */
    public void setValue(int value) {
        boolean isValue = false;
        int lastIndex = getChildCount() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            TextView textView = (TextView) getChildAt(i);
            boolean isChanged = data.get((int) textView.getTag()).getValue() == value;
            textView.setTextColor(isChanged ? choiceEnColor : choiceUnColor);
            if (isChanged) {
                this.value = value;
                isValue = true;
            }
            // Index 0 is tested before lastIndex, so a single button always gets the begin
            // drawable.
            if (i == 0) {
                textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_begin_enable : R.drawable.bg_selector_button_begin_unable);
            } else if (i == lastIndex) {
                textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_end_enable : R.drawable.bg_selector_button_end_unable);
            } else {
                textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_middle_enable : R.drawable.bg_selector_button_middle_unable);
            }
        }
        // The loop already drew the first button as unselected, and this block overwrites its text
        // colour and background.
        if (!isValue) {
            TextView textView = (TextView) getChildAt(0);
            this.value = data.get((int) textView.getTag()).getValue();
            textView.setTextColor(choiceEnColor);
            textView.setBackgroundResource(R.drawable.bg_selector_button_begin_enable);
        }
    }

    public OnSelectChangedListener getOnSelectChangedListener() {
        return onSelectChangedListener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    public SelectorBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Zero width with weight 1 splits the row evenly among the buttons. The tag is the position
     * that setValue and the click listener read back.
     */
    private View getButtonView(int pos, Bean bean) {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(choiceUnColor);
        textView.setTextSize(textSize);
        textView.setMaxLines(1);
        textView.setText(bean.getName());
        textView.setTag(pos);
        textView.setGravity(Gravity.CENTER);
        // Relies on data already holding the new list to know which index is last.
        if (pos == 0) {
            textView.setBackgroundResource(R.drawable.bg_selector_button_begin_unable);
        } else if (pos == data.size() - 1) {
            textView.setBackgroundResource(R.drawable.bg_selector_button_end_unable);
        } else {
            textView.setBackgroundResource(R.drawable.bg_selector_button_middle_unable);
        }
        textView.setOnClickListener(onSelectorClickListener);
        return textView;
    }

    /**
     * Shared by all buttons. It compares each child with the clicked view, so exactly one button
     * ends up selected and the listener is called once per tap, even when the current button is
     * tapped again.
     */
    private View.OnClickListener onSelectorClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int lastIndex = getChildCount() - 1;
            for (int i = 0; i <= lastIndex; i++) {
                TextView textView = (TextView) getChildAt(i);
                boolean isChanged = textView == view;
                textView.setTextColor(isChanged ? choiceEnColor : choiceUnColor);

                if (i == 0) {
                    textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_begin_enable : R.drawable.bg_selector_button_begin_unable);
                } else if (i == lastIndex) {
                    textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_end_enable : R.drawable.bg_selector_button_end_unable);
                } else {
                    textView.setBackgroundResource(isChanged ? R.drawable.bg_selector_button_middle_enable : R.drawable.bg_selector_button_middle_unable);
                }

                if (isChanged) {
                    Bean bean = data.get((int) view.getTag());
                    value = bean.getValue();
                    if (onSelectChangedListener != null)
                        onSelectChangedListener.onSelected(bean);
                }
            }
        }
    };


    public static class Bean {
        private String name;
        private int value;

        public Bean(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    public interface OnSelectChangedListener {
        void onSelected(Bean bean);
    }
}
