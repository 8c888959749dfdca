/*
 * Lets the user choose among receipt mode and the TSC and CPCL tag modes, persisted with Hawk
 * under device_print_mode as 1, 2 or 3. initComponent shows the check mark for the stored mode.
 * Each button click stores the new mode and moves the mark without leaving the screen.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;

public class ChoosePrintModeActivity extends XlabelActivity {

    private static final String HAWK_PRINTER_MODE = "device_print_mode";
    private static final int HAWK_PRINTER_MODE_RECEIPTS = 1;
    private static final int HAWK_PRINTER_MODE_TAG_TSC = 2;
    private static final int HAWK_PRINTER_MODE_TAG_CPCL = 3;

    ImageView mIvReceiptsModel;
    ImageView mIvTagModeTscDirective;
    ImageView mIvTagModeCpclDirective;

    @Override
    protected int layoutId() {
        return R.layout.activity_choose_mode;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // When nothing is stored, the TSC tag mode (2) is shown, yet chooseModel falls back to the
        // receipt mark for unknown values such as 0 or 4.
        int printMode = Hawk.get(HAWK_PRINTER_MODE, Integer.valueOf(HAWK_PRINTER_MODE_TAG_TSC)).intValue();
        chooseModel(printMode);
    }

    /**
     * Hiding all three marks first keeps exactly one visible after each call. Example:
     * chooseModel(3) hides all three, then shows only the CPCL mark.
     */
    private void chooseModel(int printMode){
        mIvReceiptsModel.setVisibility(View.GONE);
        mIvTagModeCpclDirective.setVisibility(View.GONE);
        mIvTagModeTscDirective.setVisibility(View.GONE);
        if (printMode == HAWK_PRINTER_MODE_RECEIPTS){
            mIvReceiptsModel.setVisibility(View.VISIBLE);
        }else if (printMode == HAWK_PRINTER_MODE_TAG_TSC){
            mIvTagModeTscDirective.setVisibility(View.VISIBLE);
        }else if (printMode == HAWK_PRINTER_MODE_TAG_CPCL){
            mIvTagModeCpclDirective.setVisibility(View.VISIBLE);
        }else {
            mIvReceiptsModel.setVisibility(View.VISIBLE);
        }
    }

    public void onPrintModeChooseClick(View view){
        switch (view.getId()){
            case R.id.btn_receipts_model:
                // Storage is written before the marks change, so the screen reflects what was
                // saved.
                Hawk.put(HAWK_PRINTER_MODE, HAWK_PRINTER_MODE_RECEIPTS);
                chooseModel(HAWK_PRINTER_MODE_RECEIPTS);
                break;
            case R.id.btn_tag_mode_cpcl_directive:
                Hawk.put(HAWK_PRINTER_MODE, HAWK_PRINTER_MODE_TAG_CPCL);
                chooseModel(HAWK_PRINTER_MODE_TAG_CPCL);
                break;
            case R.id.btn_tag_mode_tsc_directive:
                Hawk.put(HAWK_PRINTER_MODE, HAWK_PRINTER_MODE_TAG_TSC);
                chooseModel(HAWK_PRINTER_MODE_TAG_TSC);
                break;
        }
    }

}
