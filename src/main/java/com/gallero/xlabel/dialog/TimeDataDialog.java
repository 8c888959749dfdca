/*
 * Shows a list of time or date format strings and hands the one tapped to a listener. The
 * constructor binds the list and cancel button, builds the adapter and fills it with fixed string
 * resources according to the dialog type. Tapping an item reports its text and closes the dialog;
 * cancel just closes it.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;

/**
 * 时间日期对话框
 *
 */

public class TimeDataDialog extends Dialog {

    /**
     * Passed as the constructor's dialogType to choose which list of format strings is shown.
     */
    public static final int DIALOG_TYPE_TIME = 1;
    public static final int DIALOG_TYPE_DATE = 2;

    private RecyclerView mRecData = null;
    private TextView mBtnCancel = null;

    private TimeDataAdapter timeDataAdapter = null;
    /**
     * Always replaced by the constructor argument.
     */
    private int dialogType = DIALOG_TYPE_DATE;
    private OnSelectedTimeDataListener onSelectedTimeDataListener = null;

    public TimeDataDialog(Context context, int dialogType) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_time_data);
        mRecData = (RecyclerView) findViewById(R.id.rec_data);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);

        this.dialogType = dialogType;
        timeDataAdapter = new TimeDataAdapter(getContext());
        mRecData.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a divider of thickness 3 between rows, in the split-line color.
        mRecData.addItemDecoration(new LinearItemDecoration(getContext().getResources().getColor(R.color.bg_split_line_color), 3));
        mRecData.setAdapter(timeDataAdapter);

        // The date list has 12 rows: an empty-choice entry, then date formats timeType1 to
        // timeType11.
        if (dialogType == DIALOG_TYPE_DATE) {
            timeDataAdapter.add(context.getString(R.string.timeEmpty));
            timeDataAdapter.add(context.getString(R.string.timeType1));
            timeDataAdapter.add(context.getString(R.string.timeType2));
            timeDataAdapter.add(context.getString(R.string.timeType3));
            timeDataAdapter.add(context.getString(R.string.timeType4));
            timeDataAdapter.add(context.getString(R.string.timeType5));
            timeDataAdapter.add(context.getString(R.string.timeType6));
            timeDataAdapter.add(context.getString(R.string.timeType7));
            timeDataAdapter.add(context.getString(R.string.timeType8));
            timeDataAdapter.add(context.getString(R.string.timeType9));
            timeDataAdapter.add(context.getString(R.string.timeType10));
            timeDataAdapter.add(context.getString(R.string.timeType11));
        } else if (dialogType == DIALOG_TYPE_TIME) {
            timeDataAdapter.add(context.getString(R.string.timeEmpty));
            timeDataAdapter.add(context.getString(R.string.timeType12));
            timeDataAdapter.add(context.getString(R.string.timeType13));
            timeDataAdapter.add(context.getString(R.string.timeType14));
        }

        // The position maps directly to the string added above, so position 0 reports the
        // empty-choice text.
        timeDataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (onSelectedTimeDataListener != null) {
                    // The listener receives the displayed text, not the position or the type
                    // constant.
                    onSelectedTimeDataListener.onSelected(timeDataAdapter.getItem(position));
                }

                // The dialog closes on every tap, whether or not a listener is set.
                dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Cancel closes the dialog without calling the listener.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public OnSelectedTimeDataListener getOnSelectedTimeDataListener() {
        return onSelectedTimeDataListener;
    }

    public void setOnSelectedTimeDataListener(OnSelectedTimeDataListener onSelectedTimeDataListener) {
        this.onSelectedTimeDataListener = onSelectedTimeDataListener;
    }

    /**
     * Binds each string to the data_content text view of one item_time_data row.
     */
    public class TimeDataAdapter extends QuickAdapter<String> {

        public TimeDataAdapter(Context context) {
            super(context, R.layout.item_time_data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, String item) {
            helper.setText(R.id.data_content, item);
        }
    }

    /**
     * Called once with the text of the row that was tapped.
     */
    public interface OnSelectedTimeDataListener {
        void onSelected(String content);
    }
}
