/*
 * Shows label categories as a single-choice list and reports the selected category to an
 * OnLabelClassifyChangedListener. Tapping a row and reloading with addAll both go through select.
 * select clears the old row's flag, marks the new row, redraws both and notifies the listener.
 * refreshSelected reports the current selection again without changing it. Long presses are
 * ignored.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.LabelClassifyBean;

import java.util.List;

public class LabelClassifyAdapter extends QuickAdapter<LabelClassifyBean> {

    private int currentSelected = -1;
    private OnLabelClassifyChangedListener onLabelClassifyChangedListener = null;

    private int normalTextColor = -1;
    private int selectedTextColor = -1;
    private int normalBgColor = -1;
    private int selectedBgColor = -1;

    public LabelClassifyAdapter(Context context) {
        super(context, R.layout.item_label_classify);
        normalTextColor = Color.parseColor("#666666");
        selectedTextColor = Color.parseColor("#FF006DB9");
        normalBgColor = Color.parseColor("#FFFFFF");
        selectedBgColor = Color.parseColor("#E8E8E8");
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                select(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    public void setOnLabelClassifyChangedListener(OnLabelClassifyChangedListener listener) {
        onLabelClassifyChangedListener = listener;
    }

    @Override
    public void addAll(List<LabelClassifyBean> list) {
        clear();
        super.addAll(list);
        // A reload always resets the selection to the first category, so the list must be
        // non-empty.
        select(0);
    }

    /**
     * Needs a prior selection, since currentSelected starts at -1.
     */
    public void refreshSelected() {
        if (null != onLabelClassifyChangedListener) {
            onLabelClassifyChangedListener.onChanged(getItem(currentSelected));
        }
    }

    private void select(int position) {
        // Clearing is skipped when nothing was selected yet (-1) or when the old index is past the
        // end of the list.
        if (currentSelected >= 0 && currentSelected <= getItemCount() - 1) {
            getItem(currentSelected).setSelected(false);
            notifyItemChanged(currentSelected);
        }

        currentSelected = position;
        getItem(currentSelected).setSelected(true);
        notifyItemChanged(currentSelected);

        // The listener is told even when the row that is already selected is tapped again.
        if (null != onLabelClassifyChangedListener) {
            onLabelClassifyChangedListener.onChanged(getItem(currentSelected));
        }
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LabelClassifyBean data) {
        // The selected flag set by select drives the colours, so a recycled row shows the right
        // state when it is bound again.
        helper.setText(R.id.classify_name, data.getName())
                .setTextColor(R.id.classify_name, data.isSelected() ? selectedTextColor: normalTextColor)
                .setBackgroundColor(R.id.classify_name, data.isSelected() ? selectedBgColor: normalBgColor);
    }


    public interface OnLabelClassifyChangedListener {
        void onChanged(LabelClassifyBean data);
    }

}
