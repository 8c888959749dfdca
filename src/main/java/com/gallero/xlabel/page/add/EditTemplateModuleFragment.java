/*
 * Drives the toolbar of the template editor: it receives the page view, template config and print
 * dialog from its host, then turns button taps into actions on them. Save, save-as and upload each
 * first ask for storage permission under their own request code, and the matching annotated
 * handler renders a cover before calling the save or upload worker. The XView callbacks
 * saveSuccess, saveFailure, uploadSuccess and uploadFailure end each operation and hide the
 * loading indicator shown before the call. Name clashes open dialogs that let the user overwrite
 * an existing template or go rename it.
 */
package com.gallero.xlabel.page.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LoadingUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.dialog.CloudDuplicationTipsDialog;
import com.gallero.xlabel.dialog.DuplicationTipsDialog;
import com.gallero.xlabel.dialog.PrintConfigDialog;
import com.gallero.xlabel.dialog.SaveAsDialog;
import com.gallero.xlabel.event.EditTemplateConfigEvent;
import com.gallero.xlabel.listener.SaveCoverListener;
import com.gallero.xlabel.listener.UploadAllPictureListener;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.template.TemplateActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.worker.template.TemplateSaveV2P;
import com.gallero.xlabel.worker.template.TemplateSaveWorker;
import com.gallero.xlabel.worker.template.TemplateUploadV2P;
import com.gallero.xlabel.worker.template.TemplateUploadWorker;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both XView interfaces so the workers added in initData can hand their results back to
 * this fragment.
 */
public class EditTemplateModuleFragment extends XlabelFragment implements TemplateSaveV2P.XView, TemplateUploadV2P.XView {

    /**
     * Filled by the view injector; they are null before injection and again after its reset.
     */
    ImageView mIvMultipleMode;
    TextView mTvMultipleMode;
    ImageView mIvLockLabel;
    ImageView mIvPeelTear;

    /**
     * These three are set only through setAttribute and are the same objects the caller passed in,
     * so changes made here, such as the id or peel mode on templateConfig, are seen by the caller
     * too.
     */
    private TemplatePageView templatePageView = null;
    private TemplateConfigBean templateConfig = null;
    private TemplateSaveWorker templateSaveWorker = null;
    private TemplateUploadWorker templateUploadWorker = null;
    private PrintConfigDialog printConfigDialog = null;

    /**
     * Must be called before initComponent runs; if templatePageView is still null then, the host
     * activity is finished instead of the toolbar being set up.
     */
    public void setAttribute(TemplatePageView templatePageView,
                             TemplateConfigBean templateConfig,
                             PrintConfigDialog printConfigDialog) {
        this.templatePageView = templatePageView;
        this.templateConfig = templateConfig;
        this.printConfigDialog = printConfigDialog;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_edit_template_module;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each worker is registered with addPresenter right after it is created; the permission
        // handlers and XView callbacks depend on these two instances.
        templateSaveWorker = new TemplateSaveWorker();
        addPresenter(templateSaveWorker);
        templateUploadWorker = new TemplateUploadWorker();
        addPresenter(templateUploadWorker);
    }

    @Override
    protected void initComponent() {
        // A null page view, whether setAttribute was never called or was given null, would break
        // every button handler, so the activity is closed here.
        if (templatePageView == null) {
            getActivity().finish();
            return;
        }

        //多选模式监听
        templatePageView.addOnMultipleChangeListener(new TemplatePageView.OnMultipleChangeListener() {
            @Override
            public void onChanged(boolean multiple) {
                // Keeps the icon and label in step with the page's multiple mode whenever it
                // changes.
                mIvMultipleMode.setImageResource(multiple ? R.drawable.icon_multiple_choice :  R.drawable.icon_edit_choice);
                mTvMultipleMode.setText(multiple ? R.string.module_btn_multiple_choice :  R.string.module_btn_single_choice);
            }
        });

        // The lock state lives in the icon's tag as a Boolean, starting unlocked; onBtnClick
        // unboxes it, so the tag must be set here before the first lock tap.
        mIvLockLabel.setImageResource(R.drawable.icon_lock);
        mIvLockLabel.setTag(false);
    }

    @Override
    protected void refreshUI() {}

    public void onBtnClick(View view) {
        switch (view.getId()) {
            //保存模板
            case R.id.btn_save_template:
                // A page with three or fewer child views counts as empty, so the toast is shown
                // and no permission is requested.
                if (templatePageView.getChildCount() <= 3) {
                    XlabelToastUtil.show(R.string.TheTemplateIsEmptyAndCannotBeSave);
                    return;
                }
                // The result arrives in the handler annotated with the same request code, 60000
                // here, which does the actual save.
                needPermission(60000, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            //新建模板
            case R.id.btn_new_template:
                Bundle bundle1 = new Bundle();
                // The id is set to -1 on the shared config itself before it is passed on, so from
                // then on a plain save from this fragment takes the save path rather than update.
                templateConfig.setTemplateId(-1L);
                bundle1.putSerializable("data_template_config", templateConfig);
                gotoActivity(TemplateEditActivity.class, bundle1);
                break;
            //另存模板
            case R.id.btn_save_as_template:
                if (templatePageView.getChildCount() <= 3) {
                    XlabelToastUtil.show(R.string.TheTemplateIsEmptyAndCannotBeSave);
                    return;
                }
                needPermission(60001, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            //锁定模板
            case R.id.btn_lock_template:
                // The tag holds the current state: true means locked, so a tap unlocks all
                // elements and shows the plain lock icon; false does the reverse.
                if ((boolean) mIvLockLabel.getTag()) {
                    templatePageView.unlockAllElements();
                    mIvLockLabel.setImageResource(R.drawable.icon_lock);
                    mIvLockLabel.setTag(false);
                } else {
                    templatePageView.lockAllElements();
                    mIvLockLabel.setImageResource(R.drawable.icon_lock_1);
                    mIvLockLabel.setTag(true);
                }
                break;
            //打印模板
            case R.id.btn_print_template:
                // The print dialog comes from the host and opens only when the page reports
                // something printable.
                if (templatePageView.detectionPrint()) {
                    printConfigDialog.show();
                } else {
                    XlabelToastUtil.show(R.string.ThePrintTemplateCannotBeEmpty);
                }
                break;
            //复制模块
            case R.id.btn_copy_element:
                templatePageView.copySelectedElements();
                break;
            //多选模式
            case R.id.btn_multiple_mode:
                // Only the page's flag is flipped here; the icon and text change through the
                // listener added in initComponent.
                templatePageView.setMultipleMode(!templatePageView.isMultipleMode());
                break;
            //打开模板
            case R.id.btn_open_template:
                gotoActivity(TemplateActivity.class, null);
                break;
            //切换普通/剥离/撕纸模式
            case R.id.btn_peel_tear_template:
                // Cycles peelOrTear through 0, 1, 2 and back to 0: for example 1 becomes 2 with
                // the tear icon, and any value outside 0 to 2 is reset to 0.
                if (templateConfig.getPeelOrTear() == 0) {//普通模式  开启剥离
                    templateConfig.setPeelOrTear(1);
                    mIvPeelTear.setImageResource(R.drawable.icon_boli);//剥离
                    XlabelToastUtil.show(R.string.switch_to_peel_mode);//剥离模式
                } else if (templateConfig.getPeelOrTear() == 1) {//剥离模式，开启撕纸
                    templateConfig.setPeelOrTear(2);
                    mIvPeelTear.setImageResource(R.drawable.icon_sizhi);//撕纸
                    XlabelToastUtil.show(R.string.switch_to_tear_paper_mode);//撕纸模式
                } else if (templateConfig.getPeelOrTear() == 2) {//撕纸模式，恢复普通模式
                    templateConfig.setPeelOrTear(0);
                    mIvPeelTear.setImageResource(R.drawable.icon_weiboli);//普通
                    XlabelToastUtil.show(R.string.switch_to_normal_mode);//普通模式
                } else {//默认普通模式
                    templateConfig.setPeelOrTear(0);
                    mIvPeelTear.setImageResource(R.drawable.icon_weiboli);//普通
                    XlabelToastUtil.show(R.string.switch_to_normal_mode);//普通模式
                }
                break;
            case R.id.btn_upload_template:
                // Upload needs a logged-in user; otherwise the login screen opens, nothing is
                // uploaded, and the tap must be repeated after logging in.
                if (isLogin()) {
                    needPermission(60006, "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    gotoActivityNotClose(LoginActivity.class, null);
                }
                break;
        }
    }

    /**
     * Runs after permission for code 60000 is granted: the cover is rendered first, and its result
     * leads to a fresh save, an update of the current id, or a clash dialog.
     */
    @RequestPermissionSuccess(requestCode = 60000)
    public void doStoragePermissionS() {
        templatePageView.saveCover(new SaveCoverListener() {
            @Override
            public void onComplate(String cover) {
                // -1 means no clashing template was found; any other value is used below as the id
                // of the template to overwrite.
                long duplication = templateSaveWorker.isNameDuplicate(templateConfig.getTemplateId(), templateConfig.getName());
                if (duplication==-1){//名称没有重复的，则可以保存
                    LoadingUtil.show();
                    // Id -1 marks a template not yet stored, so save inserts it; any other id is
                    // updated in place.
                    if (templateConfig.getTemplateId()==-1){//模板Id为-1，为一个新模板，不存在更新操作
                        templateSaveWorker.save(templateConfig, cover, templatePageView.getElementData());
                    } else { //此模板是一个已经存在本地的模板，所以为更新操作
                        templateSaveWorker.update(templateConfig, cover, templatePageView.getElementData());
                    }
                } else{ //名称重复的，则提示覆盖或重命名
                    DuplicationTipsDialog dialog = new DuplicationTipsDialog(getContext());
                    dialog.setOnOverWriteListener(new DuplicationTipsDialog.OnOverWriteListener() {
                        @Override
                        public void onOverWrite() {
                            LoadingUtil.show();
                            // Taking the clashing id makes update write over that template, and
                            // the config keeps this id afterwards, so later saves keep updating
                            // it.
                            templateConfig.setTemplateId(duplication);
                            templateSaveWorker.update(templateConfig, cover, templatePageView.getElementData());
                        }

                        @Override
                        public void onExit() {
                            // Renaming opens the config editor from the editor, as its settings
                            // button does, so the result comes back to the editor with code 4.
                            EventBus.getDefault().post(new EditTemplateConfigEvent());
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError() {
                XlabelToastUtil.show(R.string.FailedToSaveLabel);
            }
        });
    }

    /**
     * Each denied request code only shows a toast; nothing is saved or uploaded.
     */
    @RequestPermissionFail(requestCode = 60000)
    public void doStoragePermissionF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    /**
     * Save-as asks for a name first; the cover is rendered before the dialog opens, so one cover
     * serves every name the user tries.
     */
    @RequestPermissionSuccess(requestCode = 60001)
    public void doStoragePermissionSaveAsS() {
        templatePageView.saveCover(new SaveCoverListener() {
            @Override
            public void onComplate(String cover) {
                SaveAsDialog saveAsDialog = new SaveAsDialog(getContext());
                saveAsDialog.setOnSaveAsListener(new SaveAsDialog.OnSaveAsListener() {
                    @Override
                    public void onSaveAs(String name) {
                        // Only the typed name is checked here, unlike plain save, which also
                        // passes the current id.
                        long duplication = templateSaveWorker.isNameDuplicate(name);
                        if (duplication == -1){
                            LoadingUtil.show();
                            templateSaveWorker.saveAs(templateConfig, cover, templatePageView.getElementData(), name);
                        } else{
                            DuplicationTipsDialog dialog = new DuplicationTipsDialog(getContext());
                            dialog.setOnOverWriteListener(new DuplicationTipsDialog.OnOverWriteListener() {
                                @Override
                                public void onOverWrite() {
                                    LoadingUtil.show();
                                    // Name and id are set on the shared config here when overwrite
                                    // is chosen. A plain saveAs writes the name into the config
                                    // itself, and saveSuccess then stores the new id.
                                    templateConfig.setName(name);
                                    templateConfig.setTemplateId(duplication);
                                    templateSaveWorker.update(templateConfig, cover, templatePageView.getElementData());
                                }

                                @Override
                                public void onExit() {
                                    // Declining the overwrite reopens the same save-as dialog so
                                    // another name can be entered, reusing the rendered cover.
                                    saveAsDialog.show();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                saveAsDialog.show();
            }

            @Override
            public void onError() {
                XlabelToastUtil.show(R.string.FailedToSaveLabel);
            }
        });
    }

    @RequestPermissionFail(requestCode = 60001)
    public void doStoragePermissionSaveAsF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    @RequestPermissionSuccess(requestCode = 60006)
    public void doStoragePermissionUploadS() {
        // For upload the emptiness check runs after the permission grant, whereas save checks
        // before requesting permission.
        if (templatePageView.getChildCount() <= 3) {
            XlabelToastUtil.show(R.string.TheTemplateIsEmptyAndCannotBeUploaded);
            return;
        }

        // Loading is shown before the cover is rendered; onError hides it, and on success it stays
        // until uploadSuccess or uploadFailure.
        LoadingUtil.show();
        templatePageView.saveCover(new SaveCoverListener() {
            @Override
            public void onComplate(String cover) {
                // All pictures on the page are uploaded first; the template itself, with the cover
                // and element data, is uploaded only once complete is called.
                templateUploadWorker.uploadAllPic(templatePageView, new UploadAllPictureListener() {
                    @Override
                    public void complete() {
                        templateUploadWorker.upload(templateConfig, cover, templatePageView.getElementData());
                    }
                });
            }

            @Override
            public void onError() {
                LoadingUtil.hidden();
                XlabelToastUtil.show(R.string.FailedToSaveLabel);
            }
        });

    }

    @RequestPermissionFail(requestCode = 60006)
    public void doStoragePermissionUploadF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    /**
     * 保存当前编辑全部
     */
    @Override
    public void saveSuccess(long templateId) {
        // Storing the returned id on the config means a later plain save without a name clash
        // takes the update path; for example, a first save returning 12 makes the next one update
        // template 12.
        LoadingUtil.hidden();
        templatePageView.saveEditTemplate();
        templateConfig.setTemplateId(templateId);
        XlabelToastUtil.show(R.string.save_successfully);
    }

    @Override
    public void saveFailure(int errorCode) {
        // The error code is passed straight to the same show(int) that other calls here give
        // string resources.
        LoadingUtil.hidden();
        XlabelToastUtil.show(errorCode);
    }
    @Override
    public void uploadSuccess() {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.UploadComplete);
    }
    @Override
    public void uploadFailure(int errorCode, String message) {
        LoadingUtil.hidden();
        // Code 5001 opens the cloud duplicate dialog, whose rename option posts the same
        // config-edit event as the local clash dialog; any other code gets a generic failure
        // toast.
        if (errorCode==5001){
            CloudDuplicationTipsDialog dialog = new CloudDuplicationTipsDialog(getContext());
            dialog.setOnRenameListener(new CloudDuplicationTipsDialog.OnRenameListener() {
                @Override
                public void onRename() {
                    EventBus.getDefault().post(new EditTemplateConfigEvent());
                }
                @Override
                public void onCancel() { }
            });
            dialog.show();
        } else {
            XlabelToastUtil.show(R.string.FailToUpload);
        }
    }
}
