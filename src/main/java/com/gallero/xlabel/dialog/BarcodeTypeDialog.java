/*
 * Shows a list of barcode types in a dialog and reports the one the user taps. The constructor
 * inflates the layout, loads the types from XlabelData and fills a RecyclerView adapter. A row tap
 * passes that item to the registered OnBarcodeTypeListener and closes the dialog. The cancel
 * button only closes it.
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
import com.gallero.xlabel.bean.BarcodeTypeBean;
import com.gallero.xlabel.config.XlabelData;

import java.util.List;

public class BarcodeTypeDialog extends Dialog{


    private RecyclerView mRecData = null;

    private TextView mBtnCancel = null;


    /**
     * Source of the barcode type list; in this class it is read only in the constructor, to fill
     * the adapter.
     */
    private XlabelData xlabelData = null;

    private BarcodeTypeAdapter barcodeTypeAdapter = null;


    /**
     * Read at click time, not at construction, so it may be set any time before the user taps.
     * When it is null, a selection just closes the dialog.
     */
    private OnBarcodeTypeListener onBarcodeTypeListener = null;

    public BarcodeTypeDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_barcode_type);
        xlabelData = new XlabelData();

        mRecData = (RecyclerView) findViewById(R.id.rec_data);
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);

        barcodeTypeAdapter = new BarcodeTypeAdapter(getContext());
        mRecData.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecData.addItemDecoration(new LinearItemDecoration(getContext().getResources().getColor(R.color.bg_split_line_color), 3));
        mRecData.setAdapter(barcodeTypeAdapter);


        barcodeTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (onBarcodeTypeListener != null) {
                    // The listener runs before dismiss, so it is called while the dialog is still
                    // showing.
                    onBarcodeTypeListener.onSelected(barcodeTypeAdapter.getItem(position));
                }
                dismiss();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The list is loaded once here and not reloaded, so later changes to the source need a new
        // dialog instance to appear.
        List<BarcodeTypeBean> list = xlabelData.getBarcodeTypes(getContext());
        barcodeTypeAdapter.addAll(list);
    }


    /**
     * Binds each BarcodeTypeBean to one item_barcode_type row, showing only its name in
     * data_content.
     */
    public class  BarcodeTypeAdapter extends QuickAdapter<BarcodeTypeBean> {

        public BarcodeTypeAdapter(Context context) {
            super(context, R.layout.item_barcode_type);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, BarcodeTypeBean item) {
            helper.setText(R.id.data_content,item.getName());
        }
    }




    public interface OnBarcodeTypeListener {
        void onSelected(BarcodeTypeBean bean);
    }


    public OnBarcodeTypeListener getOnBarcodeTypeListener() {
        return onBarcodeTypeListener;
    }

    public void setOnBarcodeTypeListener(OnBarcodeTypeListener onBarcodeTypeListener) {
        this.onBarcodeTypeListener = onBarcodeTypeListener;
    }
}
