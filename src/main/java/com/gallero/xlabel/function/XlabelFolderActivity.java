/*
 * Lets the user pick one file with a given name ending from external storage and returns its path.
 * initData marks the result as canceled and asks for storage permissions under request code 60007.
 * On success, a progress dialog appears and a background thread walks the storage tree, collecting
 * matches into xlsData. The thread then sends message 1 to the handler, which dismisses the dialog
 * and lists the files. Picking a file returns its path under "path" with RESULT_OK.
 */
package com.gallero.xlabel.function;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.function.adapter.FolderDataRecycleAdapter;
import com.gallero.xlabel.function.model.FileInfo;
import com.gallero.xlabel.util.FileUtil;
import com.gallero.xlabel.util.XlabelToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 文件夹资源管理器
 */

public class XlabelFolderActivity extends XlabelActivity {
    public RecyclerView rvDoc;
    /**
     * The name ending that selects files; the "type" extra replaces it. Matching is
     * case-sensitive, so "A.XLS" is skipped with the default.
     */
    private String suffix = ".xls";
    private ProgressDialog progressDialog;
    private ArrayList<FileInfo> xlsData = new ArrayList<>();
    /**
     * Created without a Looper, so it runs on the thread that builds the activity; the scan thread
     * sends message 1 here so the results are shown on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showDetails();
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_folder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending show message, so showDetails does not touch the dialog and list after
        // the activity is gone.
        handler.removeMessages(1);
    }

    @Override
    protected void receiveDataFromPreActivity(Bundle bundle) {
        String suffixStr = bundle.getString("type");
        // A missing "type" extra keeps the default suffix.
        if (suffixStr != null){
            suffix = suffixStr;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Set as the default so leaving by back reports cancel; only a selection replaces it.
        setResult(RESULT_CANCELED);
        needPermission(60007, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @RequestPermissionSuccess(requestCode = 60007)
    public void doStoragePermissionS() {
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage(getString(R.string.ScanFileing));
        // The dialog stays up until showDetails dismisses it after the scan.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The scan walks all of external storage, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getFolderData();
            }
        }.start();
    }

    @RequestPermissionFail(requestCode = 60007)
    public void doStoragePermissionF() {
        XlabelToastUtil.show(R.string.please_enable_read_and_write_storage_permissions);
    }

    public void getFolderData() {
        scanDirNoRecursion(Environment.getExternalStorageDirectory().toString());
        // Also sent when the root could not be listed, which then shows an empty list.
        handler.sendEmptyMessage(1);
    }

    private void showDetails() {
        progressDialog.dismiss();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDoc.setLayoutManager(layoutManager);
        // Uses the list the scan thread filled; it is read here only after message 1 arrives.
        final FolderDataRecycleAdapter recycleAdapter = new FolderDataRecycleAdapter(this, xlsData, false);
        rvDoc.setAdapter(recycleAdapter);
        recycleAdapter.setOnFileSelectedListener(new FolderDataRecycleAdapter.OnFileSelectedListener() {
            @Override
            public void onSelected(FileInfo info) {
                Intent intent = new Intent();
                // The caller reads the chosen file's path from the "path" extra.
                intent.putExtra("path", info.getFilePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Walks the tree breadth-first with a queue instead of recursion: the root's entries are
     * checked first, and each subfolder is queued and handled in order. For a root holding "a.xls"
     * and a folder "Docs", a.xls is added first and Docs is listed next.
     */
    public void scanDirNoRecursion(String rootPath) {
        LogUtil.e("t", rootPath);
        LinkedList<File> list = new LinkedList<File>();
        File[] dir = new File(rootPath).listFiles();
        // listFiles gives null when the root is not a readable directory; the scan then adds
        // nothing.
        if (dir == null) {
            return;
        }
        for (int i = 0; i < dir.length; i++) {
            if (dir[i].isDirectory()) {
                list.add(dir[i]);
            } else {
                // Tests only the end of the name, so with ".xls" a file named "b.xlsx" does not
                // match.
                if (dir[i].getName().endsWith(suffix)) {
                    FileInfo fileInfo = FileUtil.getFileInfoFromFile(new File(dir[i].getAbsolutePath()));
                    xlsData.add(fileInfo);
                    LogUtil.e("t", fileInfo.getFileName());
                }
            }
        }
        while (!list.isEmpty()) {
            File directory = list.removeFirst();

            if (directory.isDirectory()) {
                LogUtil.e("TAG", directory.getAbsolutePath());
                try {
                    File[] file = directory.listFiles();
                    // An unreadable folder is skipped and the walk goes on.
                    if (file == null) {
                        continue;
                    }
                    for (int i = 0; i < file.length; i++) {
                        if (file[i].isDirectory()) {
                            list.add(file[i]);
                        } else {
                            if (file[i].getName().endsWith(suffix)) {
                                FileInfo fileInfo = FileUtil.getFileInfoFromFile(new File(file[i].getAbsolutePath()));
                                xlsData.add(fileInfo);
                                LogUtil.e("t", fileInfo.getFileName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure inside one folder is printed, and the loop continues with the next
                    // queued folder.
                    e.printStackTrace();
                }
            }
        }
    }
}
