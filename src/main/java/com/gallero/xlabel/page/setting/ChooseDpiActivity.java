/*
 * Lets the user pick the printer resolution, stored with Hawk under device_dpi as 1 for 203 dpi or
 * 2 for 300 dpi. initComponent reads the stored value and shows the matching check mark. A button
 * click stores the new choice and closes the screen.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;

public class ChooseDpiActivity extends XlabelActivity {

    private static final String HAWK_PRINTER_DPI = "device_dpi";
    private static final int HAWK_DPI_203 = 1;
    private static final int HAWK_DPI_300 = 2;

    ImageView mIv203Dpi;
    ImageView mIv300Dpi;

    @Override
    protected int layoutId() {
        return R.layout.activity_choose_dpi;
    }


    @Override
    protected void initComponent() {
        super.initComponent();
        // An absent key defaults to 203 dpi, and any stored value other than 1 or 2 also shows the
        // 203 mark without rewriting storage.
        int dpiMode = Hawk.get(HAWK_PRINTER_DPI, Integer.valueOf(HAWK_DPI_203)).intValue();
        if (dpiMode == HAWK_DPI_203){
            mIv203Dpi.setVisibility(View.VISIBLE);
            mIv300Dpi.setVisibility(View.GONE);
        }else if (dpiMode == HAWK_DPI_300){
            mIv203Dpi.setVisibility(View.GONE);
            mIv300Dpi.setVisibility(View.VISIBLE);
        }else {
            mIv203Dpi.setVisibility(View.VISIBLE);
            mIv300Dpi.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the tapped button's id; other ids do nothing.
     */
    public void onDpiChooseClick(View view){
        switch (view.getId()){
            case R.id.btn_203_dpi:
                mIv203Dpi.setVisibility(View.VISIBLE);
                mIv300Dpi.setVisibility(View.GONE);
                Hawk.put(HAWK_PRINTER_DPI, HAWK_DPI_203);
                finish();
                break;
            case R.id.btn_300_dpi:
                mIv203Dpi.setVisibility(View.GONE);
                mIv300Dpi.setVisibility(View.VISIBLE);
                Hawk.put(HAWK_PRINTER_DPI, HAWK_DPI_300);
                finish();
                break;
        }
    }

}
