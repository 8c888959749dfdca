/*
 * Static file helpers: they build paths under the external storage root, create and test folders
 * and font files there, delete single files, and copy an OkHttp ResponseBody to disk while
 * reporting progress to a DownloadToLocalListener. getLocalFontFilePath and createLocalFontFolder
 * use the same folder name, so font checks, deletes and downloads agree on one location. The
 * download writers expect the caller to have created the target folder first and report onFail
 * instead of creating it.
 */
package com.gallero.xlabel.util;

import android.content.Context;
import android.os.Environment;

import com.gallero.xlabel.function.model.FileInfo;
import com.gallero.xlabel.listener.DownloadToLocalListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtil {
    /**
     * Copy chunk size in bytes for both download writers; each read moves at most this many bytes.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Returns true when the folder already exists or mkdir succeeds, and false when external
     * storage is not mounted or creation fails. mkdir makes only the last path level, so any
     * parent folders must already exist.
     */
    public static boolean createLocalFolder(Context context, String folderName){
        if (isSdCardAvailable()){
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+folderName;
            File file=new File(filePath);

            if (!file.exists()){
                return file.mkdir();
            }else {
                return true;
            }
        }else {
            return false;
        }
    }

    /**
     * Gives an empty string instead of a path when external storage is not mounted.
     */
    public static String getLocalFontFilePath() {

        return isSdCardAvailable() ? (Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"xlableLocalFont") : "";
    }

    public static boolean createLocalFontFolder(Context context){


        return createLocalFolder(context,"xlableLocalFont");
    }

    public static boolean isFileExist(String filePath) {
        File file=new File(filePath);
        if(file.exists()){
           return true;
        }else {
            return false;
        }
    }

    public static boolean isFontFileExist(String fileName) {
        return isFileExist(getLocalFontFilePath() + File.separator +fileName);
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns false for a missing path or a directory; only a regular file is deleted, and the
     * result is what File.delete reports.
     */
    public static boolean deleteSingleFileByPath(String filePath){
        boolean flag = false;
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (!file.exists())
            return flag;
        if (file.isFile()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Unlike deleteSingleFileByPath, a missing font file counts as success and returns true, while
     * a directory of that name returns false.
     */
    public static boolean deleteSingleFontFileByName(String fileName){
        boolean flag = false;
        File file = new File(getLocalFontFilePath()+File.separator+fileName);
        // 路径为文件且不为空则进行删除
        if (!file.exists())
            return true;
        if (file.isFile()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * onStart always fires, and a missing folder reports onFail before returning.
     */
    public static void writerFontResponseToDisk(int fontId, String folderPath, String fileName, ResponseBody response, DownloadToLocalListener downloadToLocalListener){
        downloadToLocalListener.onStart(fontId);
        if (!FileUtil.isFileExist(folderPath)){
            downloadToLocalListener.onFail("未创建文件夹",fontId);
            return ;
        }
        // FileOutputStream truncates any existing file of this name, so a repeat download replaces
        // it rather than appending.
        File file = new File(folderPath, fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int len = 0;
        try {
            byte[] fileReader = new byte[BUFFER_SIZE];
            response.contentLength();
            inputStream = response.byteStream();
            outputStream = new FileOutputStream(file);
            // read returns -1 at the end of the body, and each pass writes only the len bytes just
            // read, so a 10000-byte body read in full chunks is written as 4096, 4096 and 1808
            // bytes.
            while ((len = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, len);

            }
            downloadToLocalListener.onFinish(fontId);
            outputStream.flush();
        } catch (IOException e) {
            downloadToLocalListener.onFail("文件操作异常",fontId);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static FileInfo getFileInfoFromFile(File file) {
        return new FileInfo(file.getName(), file.getAbsolutePath());
    }

    /**
     * Always the same pic.jpg in the app's internal files directory, so each write to it replaces
     * the previous image.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Same copy as writerFontResponseToDisk, but output goes through a buffered stream.
     */
    public static void writerFontResponseToDisk2(int fontId, String folderPath, String fileName, ResponseBody response, DownloadToLocalListener downloadToLocalListener){
        downloadToLocalListener.onStart(fontId);
        if (!FileUtil.isFileExist(folderPath)){
            downloadToLocalListener.onFail("未创建文件夹",fontId);
            return ;
        }
        File destFile = new File(folderPath, fileName);

        InputStream is = response.byteStream();
        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // The buffered output is written through to the file by close() in the finally block,
            // which runs after onFinish.
            downloadToLocalListener.onFinish(fontId);
        } catch (IOException e) {
            e.printStackTrace();
            downloadToLocalListener.onFail("文件操作异常",fontId);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
