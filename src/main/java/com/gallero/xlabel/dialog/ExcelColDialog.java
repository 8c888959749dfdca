/*
 * Shows a pick list of ExcelKeyBean names in a dialog and reports which entry was tapped. The
 * constructor inflates the layout, sets up a vertical RecyclerView with an inner QuickAdapter, and
 * loads the given list. Tapping a row passes that row's bean to the OnExcelColListener, if one is
 * set, and then closes the dialog. The cancel button closes it with no callback.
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
import com.gallero.xlabel.bean.ExcelKeyBean;

import java.util.List;

/**
 * 选择excel内容的列对应的字段
 */
public class ExcelColDialog extends Dialog {

    private RecyclerView mRecData = null;
    private TextView mBtnCancel = null;
    private ExcelColAdapter excelColAdapter = null;
    private OnExcelColListener onExcelColListener = null;

    public ExcelColDialog(Context context, List<ExcelKeyBean> list) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_excel_col);
        mRecData = (RecyclerView) findViewById(R.id.rec_data);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);

        excelColAdapter = new ExcelColAdapter(getContext());
        mRecData.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecData.addItemDecoration(new LinearItemDecoration(getContext().getResources().getColor(R.color.bg_split_line_color), 3));
        mRecData.setAdapter(excelColAdapter);
        excelColAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The listener is read at click time, so setOnExcelColListener may be called after
                // construction. With no listener set, a tap only closes the dialog.
                if (onExcelColListener != null) {
                    onExcelColListener.onChoose(excelColAdapter.getItem(position));
                }
                dismiss();
            }

            // Long presses are ignored; only a short tap selects an entry.
            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        // A null list leaves the adapter empty, so only the cancel button does anything.
        if (list != null) {
            excelColAdapter.addAll(list);
        }
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setOnExcelColListener(OnExcelColListener onExcelColListener) {
        this.onExcelColListener = onExcelColListener;
    }


    public class ExcelColAdapter extends QuickAdapter<ExcelKeyBean> {

        public ExcelColAdapter(Context context) {
            super(context, R.layout.item_excel_col);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ExcelKeyBean item) {
            // Each row shows only the bean's name, in the data_content view.
            helper.setText(R.id.data_content, item.getName());
        }
    }

    public interface OnExcelColListener {
        void onChoose(ExcelKeyBean excelKeyBean);
    }
}
