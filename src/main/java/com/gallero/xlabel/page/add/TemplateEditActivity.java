/*
 * Runs the label-template editor screen: it sizes a TemplatePageView from a TemplateConfigBean,
 * optionally fills it from saved content, and switches a work area between edit, insert and
 * attribute fragments through three tabs. Selection changes, Excel data, config edits and print
 * starts arrive as EventBus events on the main thread and update button icons, tags, paging and
 * the config. Button tags carry state between handlers: the delete button holds a Boolean and the
 * font buttons hold the selected control view. Saving goes return/back, save dialog, storage
 * permission, cover capture, duplicate-name check, then save or update, ending in saveSuccess or
 * saveFailure; printing goes through PrintConfigDialog and the print worker callbacks.
 */
package com.gallero.xlabel.page.add;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.AttributeFragmentResult;
import com.gallero.xlabel.bean.ElementSelectedResult;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dialog.ContentEditDialog;
import com.gallero.xlabel.dialog.DuplicationTipsDialog;
import com.gallero.xlabel.dialog.PrintConfigDialog;
import com.gallero.xlabel.dialog.SaveTipsDialog;
import com.gallero.xlabel.event.CurrentEditViewEvent;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.event.EditTemplateConfigEvent;
import com.gallero.xlabel.event.ExcelEvent;
import com.gallero.xlabel.event.PrintStartEvent;
import com.gallero.xlabel.listener.SaveCoverListener;
import com.gallero.xlabel.page.setting.DeviceConnectionActivity;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.ControlIdUtil;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBarCodeView;
import com.gallero.xlabel.worker.template.TemplatePrintV2P;
import com.gallero.xlabel.worker.template.TemplatePrintWorker;
import com.gallero.xlabel.worker.template.TemplateSaveV2P;
import com.gallero.xlabel.worker.template.TemplateSaveWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateEditActivity extends XlabelActivity implements TemplatePrintV2P.XView, TemplateSaveV2P.XView {

    TabLayout mTabWorkLayout;
    TemplatePageView mTemplatePageView;
    ConstraintLayout mBarLayout;
    ImageView mBtnDeleteElement;
    ImageView mBtnMultipleMode;
    ImageView mBtnAdjustFontSub;
    ImageView mBtnAdjustFontAdd;
    ImageView mBtnAdjustTemplateGoBack;
    ImageView mBtnAdjustTemplateGoForward;
    TextView mBtnLeft;
    TextView mTvPage;
    TextView mBtnRight;
    LinearLayout mLayoutPaginate;
    LinearLayout mLayoutFoot;

    /**
     * Config of the template being edited. It is never null after receiveDataFromPreActivity, and
     * onActivityResult updates this same object rather than replacing it.
     */
    private TemplateConfigBean templateConfig = null;
    private String templateContent = null;

    private EditTemplateModuleFragment editTemplateModuleFragment = null;
    private InsertModuleFragment insertModuleFragment = null;
    private AttributeMultipleModuleFragment attributeMultipleModuleFragment = null;

    private TemplatePrintWorker templatePrintWorker = null;
    private TemplateSaveWorker templateSaveWorker = null;

    private PrintConfigDialog printConfigDialog = null;
    private SaveTipsDialog saveTipsDialog = null;
    private SaveTipsDialog.OnSaveListener onSaveListener = null;

    /**
     * Millimetres added to the width for paper type 1. At 0 a 56 mm width stays 56 mm before
     * mm2px.
     */
    private final int CANVAS_SHRINK = 0;


    @Override
    protected void activityConfigure() {
        super.activityConfigure();
        // Registration is needed for the @Subscribe methods below to receive any event.
        registerEventBus();
    }

    @Override
    protected void receiveDataFromPreActivity(Bundle bundle) {
        templateConfig = (TemplateConfigBean) bundle.getSerializable("data_template_config");
        if (templateConfig == null) {
            // Without a passed config a default built from fixed values is used, so later code can
            // call templateConfig getters without null checks.
            templateConfig = new TemplateConfigBean("label", 56, 40, 0.0F, 0, 1);
        }
        templateContent = bundle.getString("data_template_content", null);
    }

    @Override
    protected void initData() {
        super.initData();
        // ControlIdUtil is reset each time the screen starts, so element ids are counted from
        // scratch for this template.
        ConvertUtil.refreshRatio();
        ControlIdUtil.reset();

        // Both workers are registered as presenters; their results come back through
        // printSuccess/printFailure and saveSuccess/saveFailure.
        addPresenter(templatePrintWorker = new TemplatePrintWorker());
        addPresenter(templateSaveWorker = new TemplateSaveWorker());

        editTemplateModuleFragment = new EditTemplateModuleFragment();
        insertModuleFragment = new InsertModuleFragment();
        attributeMultipleModuleFragment = new AttributeMultipleModuleFragment();

        printConfigDialog = new PrintConfigDialog(this);
        // mTemplatePageView must already be bound here, since it is passed to the dialog together
        // with the config and print worker.
        printConfigDialog.setAttribute(mTemplatePageView, templateConfig, templatePrintWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        saveTipsDialog = new SaveTipsDialog(this);

        if (templateConfig != null) {
            int templateWidth = templateConfig.getWidth();
            // Same width rule as in onActivityResult: only paper type 1 gets CANVAS_SHRINK added.
            if (templateConfig.getPaperType() == 1) {
                templateWidth += CANVAS_SHRINK;
            }
            mTemplatePageView.setLabelSize(ConvertUtil.mm2px(templateWidth), ConvertUtil.mm2px(templateConfig.getHeight()));
            // Saved content is only handed over here; the elements are built when load runs in the
            // delayed task below.
            if (!StringUtil.isEmpty(templateContent)) {
                mTemplatePageView.setWantCreateElementsByString(templateContent);
            }
        }
        mTabWorkLayout.addTab(mTabWorkLayout.newTab().setText(R.string.edit_template));
        mTabWorkLayout.addTab(mTabWorkLayout.newTab().setText(R.string.edit_insert));
        mTabWorkLayout.addTab(mTabWorkLayout.newTab().setText(R.string.edit_attribute));

        insertModuleFragment.setAttribute(mTemplatePageView);
        editTemplateModuleFragment.setAttribute(mTemplatePageView, templateConfig, printConfigDialog);
        attributeMultipleModuleFragment.setAttribute(mTemplatePageView);

        // The loading indicator shown here is hidden inside the delayed task, after load finishes
        // roughly 1000 ms later.
        LoadingUtil.show();

        mTemplatePageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "模板渲染开始");
                mTemplatePageView.load();
                LoadingUtil.hidden();
                LogUtil.e(TAG, "模板渲染完成");
            }
        }, 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTabWorkLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions match the order the tabs were added in initComponent: 0 edit template,
                // 1 insert, 2 attributes. The attribute tab picks its fragment from the current
                // selection instead of using a fixed one.
                switch (tab.getPosition()) {
                    case 0:
                        TemplateEditActivity.this.replaceFragment(R.id.work_layout, editTemplateModuleFragment, "editTemplateModuleFragment");
                        break;
                    case 1:
                        TemplateEditActivity.this.replaceFragment(R.id.work_layout, insertModuleFragment, "insertModuleFragment");
                        break;
                    case 2:
                        refreshAttributeFragment();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTemplatePageView.addOnMultipleChangeListener(new TemplatePageView.OnMultipleChangeListener() {
            @Override
            public void onChanged(boolean multiple) {
                // Icon mirrors the page view's multiple-selection state whenever it changes,
                // including toggles from btn_multiple_mode.
                TemplateEditActivity.this.mBtnMultipleMode.setImageResource(multiple ? R.drawable.icon_multiple_mode :
                        R.drawable.icon_pitchon_mode);
            }
        });
        mTemplatePageView.setOnForwardBackwardStatusListener(new TemplatePageView.OnForwardBackwardStatusListener() {
            @Override
            public void onStatus(boolean forward, boolean back) {
                // back and forward report whether undo and redo steps exist; the icons show the
                // selected variant when a step is available.
                TemplateEditActivity.this.mBtnAdjustTemplateGoBack.setImageResource(back ? R.drawable.icon_revocation_2_selected :
                        R.drawable.icon_revocation_2);
                TemplateEditActivity.this.mBtnAdjustTemplateGoForward.setImageResource(forward ? R.drawable.icon_revocation_selected :
                        R.drawable.icon_revocation_1);
            }
        });
        onSaveListener = new SaveTipsDialog.OnSaveListener() {
            @Override
            public void onSave() {
                // A page with three or fewer children is treated as having nothing to save, and no
                // permission request is made.
                if (mTemplatePageView.getChildCount() <= 3) {
                    XlabelToastUtil.show(R.string.TheTemplateIsEmptyAndCannotBeSave);
                } else {
                    // Request code 60000 must match the @RequestPermissionSuccess and
                    // @RequestPermissionFail annotations; on success doStoragePermissionS runs the
                    // save.
                    needPermission(60000, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void onExit() {
                TemplateEditActivity.this.finish();
            }
        };
        saveTipsDialog.setOnSaveListener(onSaveListener);
        // Selecting tab 1 after the listener is attached runs onTabSelected, so the insert
        // fragment is placed in the work layout.
        mTabWorkLayout.getTabAt(1).select();
    }

    /**
     * Stores a Boolean in the delete button's tag, true when at least one element is selected;
     * onClick reads it to decide whether to delete. While the attribute tab is showing, its
     * fragment is rebuilt to match the new selection.
     */
    public void refreshDeleteBtnStatus(ElementSelectedResult elementSelectedResult) {
        boolean b = elementSelectedResult.getCount() > 0;
        this.mBtnDeleteElement.setImageResource(b ? R.drawable.icon_remove_selected : R.drawable.icon_remove);
        this.mBtnDeleteElement.setTag(b);
        // Needed because selecting an already selected tab only reaches onTabReselected, which
        // does nothing, so the attribute fragment would otherwise go stale.
        if (mTabWorkLayout.getSelectedTabPosition() == 2) this.refreshAttributeFragment();
    }

    public void refreshAttributeFragment() {
        AttributeFragmentResult fragmentResult = mTemplatePageView.getAttributeFragment();
        // Exactly one selected element shows that element's own attribute fragment under its
        // fragment id. More than one shows the shared multiple fragment only in multiple mode.
        if (fragmentResult.getCount() == 1) {
            this.replaceFragment(R.id.work_layout, fragmentResult.getAttributeModuleFragment(),
                    fragmentResult.getAttributeModuleFragment().getFragmentId());
        } else if (mTemplatePageView.isMultipleMode() && fragmentResult.getCount() > 1) {
            this.replaceFragment(R.id.work_layout, attributeMultipleModuleFragment, "attributeMultipleModuleFragment");
        } else {
            /*
             * 没有元素被选中，或非多选模式下选中了多个元素时，切换回插入Tab
             * */
            mTabWorkLayout.getTabAt(1).select();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditContentEvent(EditContentEvent event) {
        ContentEditDialog contentEditDialog;
        // Barcode views get the dialog variant built with the extra true flag; all other views use
        // the plain constructor.
        if (event.getEditView() instanceof XlabelBarCodeView) {
            contentEditDialog = new ContentEditDialog(this, true);
        } else {
            contentEditDialog = new ContentEditDialog(this);
        }
        contentEditDialog.setEditView(event.getEditView());
        contentEditDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentEditViewEvent(CurrentEditViewEvent event) {
        ElementSelectedResult elementSelectedResult = mTemplatePageView.hasSelectedElement();
        // Font buttons are enabled only when exactly one element is selected and that element
        // allows font-size changes. For two selected text elements b is false and both tags become
        // null.
        boolean b = elementSelectedResult.getCount() == 1 && elementSelectedResult.getControlView().canAdjustFontSize();

        mBtnAdjustFontSub.setImageResource(b ? R.drawable.icon_jian_selected : R.drawable.icon_jian);
        mBtnAdjustFontAdd.setImageResource(b ? R.drawable.icon_jia_selected : R.drawable.icon_jia);
        // The tag holds the control view that adjustFontSizeClick will resize; null makes those
        // clicks do nothing.
        this.mBtnAdjustFontSub.setTag(b ? elementSelectedResult.getControlView() : null);
        this.mBtnAdjustFontAdd.setTag(b ? elementSelectedResult.getControlView() : null);

        this.refreshDeleteBtnStatus(elementSelectedResult);

        // Any selection event moves to the attribute tab. If the selection does not fit
        // refreshAttributeFragment's rules, it selects tab 1 again.
        this.mTabWorkLayout.getTabAt(2).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExcelEvent(ExcelEvent event) {
        // Type 1 loads an Excel file, type 3 refreshes the page label, and any other type hides
        // paging and Excel attributes.
        switch (event.getType()) {
            case 1:
                // setExcelPath returns false when the file cannot be used; paging then stays in
                // its current visibility and Excel attributes are hidden.
                if (this.mTemplatePageView.setExcelPath(event.getPath())) {
                    mLayoutPaginate.setVisibility(View.VISIBLE);
                    this.mTemplatePageView.laseForExcel();
                    mTvPage.setText(this.mTemplatePageView.getCurrentPageStatus());
                    this.mTemplatePageView.showExcelAttribute(true);
                } else {
                    XlabelToastUtil.show(R.string.ErrorParsingExcelFile);
                    this.mTemplatePageView.showExcelAttribute(false);
                }
                break;
            case 3:
                mTvPage.setText(this.mTemplatePageView.getCurrentPageStatus());
                break;
            default:
                this.mLayoutPaginate.setVisibility(View.GONE);
                this.mTemplatePageView.showExcelAttribute(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTemplateConfigEvent(EditTemplateConfigEvent event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_template_config", templateConfig);
        // Request code 4 is the one onActivityResult checks to take back the edited config.
        gotoActivityForResult(4,
                TemplateConfigEditActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintStartEvent(PrintStartEvent event) {
        // The screen is kept on from print start until printSuccess or printFailure clears the
        // flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            TemplateConfigBean result = (TemplateConfigBean) data.getSerializableExtra("data_template_config");
            // Nothing changes when the editor returns no config or one that unequals reports as
            // unchanged.
            if (result != null && templateConfig.unequals(result)) {
                //模板大小是否已经发生了变更
                if (templateConfig.getHeight() != result.getHeight() || templateConfig.getWidth() != result.getWidth()) {
                    int templateWidth = result.getWidth();
                    if (result.getPaperType() == 1) {
                        templateWidth += CANVAS_SHRINK;
                    }
                    mTemplatePageView.changeLabelSize(ConvertUtil.mm2px(templateWidth),
                            ConvertUtil.mm2px(result.getHeight()));
                }
                // Copies the result into the existing object, so any holder of the reference
                // passed in initData and initComponent sees the new values.
                templateConfig.setAttribute(result);
                mTemplatePageView.setHasEditTemplate();
            }
        }
    }

    /**
     * With unsaved edits the save dialog decides between saving and exiting; otherwise the screen
     * closes at once. onBackPressed follows the same rule.
     */
    @Override
    public void onReturnClick(View v) {
        if (mTemplatePageView.isHasEditTemplate()) {
            saveTipsDialog.show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mTemplatePageView.isHasEditTemplate()) {
            saveTipsDialog.show();
        } else {
            this.finish();
        }
    }

    /**
     * Both print callbacks hide the loading indicator and clear the keep-screen-on flag set by
     * onPrintStartEvent.
     */
    @Override
    public void printSuccess() {
        LoadingUtil.hidden();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        XlabelToastUtil.show(R.string.finished_printing);
    }

    @Override
    public void printFailure(int resultCode, String msg) {
        LoadingUtil.hidden();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        switch (resultCode) {
            default:
                XlabelToastUtil.show(R.string.ErrorPrinting);
                break;
            // Result code 1 opens device connection without closing this screen; every other code
            // only shows a generic error toast.
            case 1:
                this.gotoActivityNotClose(DeviceConnectionActivity.class, null);
                break;
        }
    }

    public void adjustFontSizeClick(View v) {
        Object obj = v.getTag();
        // A null tag means no single font-adjustable element was selected at the last selection
        // event, so the click is ignored.
        if (obj == null) return;
        BaseControlView controlView = (BaseControlView) obj;
        if (v.getId() == R.id.btn_adjust_font_sub) {
            controlView.subTextSize();
        } else if (v.getId() == R.id.btn_adjust_font_add) {
            controlView.addTextSize();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_adjust_template_go_back:
                mTemplatePageView.goBack();
                break;
            case R.id.btn_adjust_template_go_forward:
                mTemplatePageView.goForward();
                break;
            case R.id.btn_label_print:
                // detectionPrint decides whether there is anything to print; only then is the
                // print config dialog shown.
                boolean b = this.mTemplatePageView.detectionPrint();
                if (b) {
                    printConfigDialog.show();
                } else {
                    XlabelToastUtil.show(R.string.ThePrintTemplateCannotBeEmpty);
                }
                break;
            case R.id.btn_set_template_config:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_template_config", templateConfig);
                gotoActivityForResult(4, TemplateConfigEditActivity.class, bundle);
                break;
            case R.id.btn_delete_element:
                // A missing tag, as before any selection event, counts as false. The button state
                // is refreshed after a delete so it reflects what is still selected.
                boolean b2 = v.getTag() != null && (boolean) v.getTag();
                if (b2) this.mTemplatePageView.deleteSelectedElement();
                this.refreshDeleteBtnStatus(this.mTemplatePageView.hasSelectedElement());
                break;
            case R.id.btn_multiple_mode:
                // Only flips the mode; the icon is updated by the OnMultipleChangeListener
                // registered in initListener.
                this.mTemplatePageView.setMultipleMode(!this.mTemplatePageView.isMultipleMode());
                break;
            case R.id.btn_left:
                LogUtil.e(TAG, "向左");
                mTemplatePageView.laseForExcel();
                mTvPage.setText(this.mTemplatePageView.getCurrentPageStatus());
                break;
            case R.id.btn_right:
                LogUtil.e(TAG, "向右");
                mTemplatePageView.nextForExcel();
                mTvPage.setText(this.mTemplatePageView.getCurrentPageStatus());
                break;
        }
    }

    /**
     * Captures a cover image first, then saves from its callback. isNameDuplicate returns -1 when
     * the name is free; any other value is the id of the template using that name.
     */
    @RequestPermissionSuccess(requestCode = 60000)
    public void doStoragePermissionS() {
        mTemplatePageView.saveCover(new SaveCoverListener() {
            @Override
            public void onComplate(final String cover) {
                final long duplicationId = templateSaveWorker.isNameDuplicate(templateConfig.getTemplateId(), templateConfig.getName());
                if (duplicationId == -1) {
                    LoadingUtil.show();
                    // A template id of -1 marks a template that was never stored, so it is
                    // inserted; otherwise the stored row is updated.
                    if (templateConfig.getTemplateId() == -1) {
                        templateSaveWorker.save(templateConfig, cover, mTemplatePageView.getElementData());
                    } else {
                        templateSaveWorker.update(templateConfig, cover, mTemplatePageView.getElementData());
                    }
                } else {
                    DuplicationTipsDialog dup_tips_dialog = new DuplicationTipsDialog(TemplateEditActivity.this);
                    dup_tips_dialog.setOnOverWriteListener(new DuplicationTipsDialog.OnOverWriteListener() {
                        @Override
                        public void onOverWrite() {
                            LoadingUtil.show();
                            // Overwriting takes over the duplicate's id, so update replaces that
                            // stored template instead of this one's.
                            templateConfig.setTemplateId(duplicationId);
                            templateSaveWorker.update(templateConfig, cover, mTemplatePageView.getElementData());
                        }

                        @Override
                        public void onExit() {
                            // Declining the overwrite opens the config editor with request code 4,
                            // so the name can be changed there before saving again.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data_template_config", templateConfig);
                            gotoActivityForResult(4, TemplateConfigEditActivity.class, bundle);
                        }
                    });
                    dup_tips_dialog.show();
                }
            }

            @Override
            public void onError() {
                XlabelToastUtil.show(R.string.FailedToSaveLabel);
            }
        });
    }

    @RequestPermissionFail(requestCode = 60000)
    public void doStoragePermissionF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    /**
     * Marks the page as saved so isHasEditTemplate no longer triggers the save dialog, records the
     * returned id, then closes the screen.
     */
    @Override
    public void saveSuccess(long templateId) {
        LoadingUtil.hidden();
        mTemplatePageView.saveEditTemplate();
        templateConfig.setTemplateId(templateId);
        XlabelToastUtil.show(R.string.save_successfully);
        this.finish();
    }

    /**
     * The code is passed to the same show(int) overload that the rest of this class uses with
     * string resource ids.
     */
    @Override
    public void saveFailure(int code) {
        LoadingUtil.hidden();
        XlabelToastUtil.show(code);
    }

    /**
     * Layout whose view ids the injector looks up; every id bound there must exist in it.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_template_edit;
    }
}
