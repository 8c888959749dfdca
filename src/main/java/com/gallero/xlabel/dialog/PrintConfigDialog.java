/*
 * Collects copy count, print speed and print density for a label template and starts the print.
 * The constructor loads the density selector's choices. setAttribute must supply the page, config
 * bean and print worker before show, because show reads the page's background view to reset speed,
 * offsets and density to that label's values. Confirm validates the copy count, posts a
 * PrintStartEvent, writes the chosen density back to the background view and hands a
 * PrintConfigBean to the worker.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.base.util.LoadingUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.PrintConfigBean;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.event.PrintStartEvent;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBgView;
import com.gallero.xlabel.worker.template.TemplatePrintWorker;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签打印配置对话框
 */
public class PrintConfigDialog extends Dialog {
    EditText mEtPrintCount;
    TextView mBtnCancel;
    TextView mBtnConfirm;
    /**
     * 打印速度
     * */
    SeekBar mSeekBarPrintSpeed;
    /**
     * 打印浓度
     * */
    SelectorBtn mSelectorBtnPrintDensity;

    private TemplateConfigBean templateConfigBean = null;
    private TemplatePrintWorker templatePrintWorker = null;
    private TemplatePageView templatePage = null;

    public PrintConfigDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_print_config);
        ButterKnife.inject(this);
        // The choice list is loaded only here; show changes just the selected value.
        mSelectorBtnPrintDensity.setData(new XlabelData().getPrintDensity(context));
    }

    public void setAttribute(TemplatePageView templatePage, TemplateConfigBean templateConfigBean, TemplatePrintWorker templatePrintWorker) {
        this.templateConfigBean = templateConfigBean;
        this.templatePrintWorker = templatePrintWorker;
        this.templatePage = templatePage;
    }

    @Override
    public void show() {
        // Every call to show resets speed, offsets and density from the background view, which
        // discards unconfirmed edits from the last opening. The copy-count field is not reset.
        XlabelBgView bgView = templatePage.getLabelBackground();
        //速度恢复默认
        mSeekBarPrintSpeed.setProgress(bgView.getPrintSpeed());
        //间隙偏移恢复默认
        templateConfigBean.sethOffset(bgView.gethOffset());
        // The offsets are copied onto templateConfigBean, which confirm later passes to the
        // worker.
        templateConfigBean.setvOffset(bgView.getvOffset());
        //浓度恢复设置
        mSelectorBtnPrintDensity.setValue(bgView.getPrintDensity());
        super.show();
    }

    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String str = mEtPrintCount.getText().toString().trim();
                if (StringUtil.isEmpty(str)) {
                    XlabelToastUtil.show(R.string.PleaseEnterPrintCopies);
                } else {
                    int copies = StringUtil.toInt(str);
                    // Accepted copies are 1 to 200. "0" or "201" shows a toast and leaves the
                    // dialog open, while "3" prints three copies.
                    if (copies <= 0 || copies > 200) {
                        XlabelToastUtil.show(R.string.PleaseEnterTheCorrectNumberOfPrintedCopies);
                    } else {
                        // The loading indicator is not hidden anywhere in this class; the dialog
                        // closes while it is still shown.
                        LoadingUtil.show();
                        //发送打印事件
                        EventBus.getDefault().post(new PrintStartEvent());
                        //修改bgView的打印浓度
                        XlabelBgView bgView = templatePage.getLabelBackground();
                        // The density is saved on the background view and its attribute panel is
                        // refreshed, so the editor shows the value used for this print.
                        bgView.setPrintDensity(mSelectorBtnPrintDensity.getValue());
                        bgView.getAttributeModuleFragment().refreshAttribute();
                        PrintConfigBean printConfigBean = new PrintConfigBean(copies, mSeekBarPrintSpeed.getProgress(), mSelectorBtnPrintDensity.getValue());
                        //执行打印操作
                        templatePrintWorker.print(getContext(), templateConfigBean, printConfigBean, templatePage);
                        dismiss();
                    }
                }
                break;
        }
    }
}
