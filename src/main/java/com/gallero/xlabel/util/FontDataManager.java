/*
 * Keeps the local font table, stored with LitePal as FontDataBean rows, in step with the server
 * font list and tracks which fonts are downloaded. The constructor attaches this object as the
 * view of a GetFontListWorker, and load() asks that worker for the list. getFontListSuccess merges
 * the result: rows are matched by fontId, then updated or inserted, removed when the server no
 * longer lists them, and reset to not downloaded when their file has vanished. The other methods
 * read or change the download state of one fontId.
 */
package com.gallero.xlabel.util;

import android.content.ContentValues;
import android.content.Context;

import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.dto.online_data.FontData;
import com.gallero.xlabel.dto.online_data.FontResult;
import com.gallero.xlabel.worker.online_data.GetFontListV2P;
import com.gallero.xlabel.worker.online_data.GetFontListWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FontDataManager implements GetFontListV2P.IView {

    private GetFontListWorker getFontListWorker = null;

    public FontDataManager() {
        getFontListWorker = new GetFontListWorker();
        getFontListWorker.attachView(this);
    }

    public void load(){
        getFontListWorker.getFontList();
    }

    public List<FontDataBean> getFontDataList(){
        return LitePal.findAll(FontDataBean.class);
    }

    /**
     * Marks every row with this fontId as downloaded at localFilePath; returns true only if at
     * least one row matched.
     */
    public boolean downloadFontFileComplete(int fontId, String localFilePath) {
        ContentValues values = new ContentValues();
        values.put("isDownload",true);
        values.put("localFilePath",localFilePath);
        return LitePal.updateAll(FontDataBean.class,values,"fontId=?",String.valueOf(fontId))>0;
    }

    /**
     * The reverse of downloadFontFileComplete: it clears the flag and the path but leaves the file
     * itself on disk.
     */
    public boolean deleteFontFileComplete(int fontId) {
        ContentValues values = new ContentValues();
        values.put("isDownload",false);
        values.put("localFilePath", "");
        return LitePal.updateAll(FontDataBean.class,values,"fontId=?",String.valueOf(fontId))>0;
    }

    public String getFontLocalFilePath(int fontId) {
        FontDataBean fontData = LitePal.where("fontId=?",String.valueOf(fontId)).findFirst(FontDataBean.class);
        // Returns an empty string when no row has this fontId.
        return fontData!=null?fontData.getLocalFilePath() : "";
    }

    public String getFontName(Context context,int fontId) {
        FontDataBean fontData = LitePal.where("fontId=?",String.valueOf(fontId)).findFirst(FontDataBean.class);

        // An unknown fontId falls back to the app's default-font string resource.
        return fontData!=null?fontData.getFontName() : context.getString(R.string.defaultFont);
    }

    @Override
    public void getFontListSuccess(FontResult fontResult) {
        // A null or empty server list returns early, so local rows are neither pruned nor checked
        // in that case.
        if (fontResult.getList()==null||fontResult.getList().size()<=0)
            return;

        // Server ids kept as strings, which later decide which local rows survive.
        List<String> fontIdList = new ArrayList<>();
        for (FontData fontData : fontResult.getList()) {
            fontIdList.add(String.valueOf(fontData.getFontId()));
            FontDataBean fontDataBean = LitePal.where("fontId=?",String.valueOf(fontData.getFontId())).findFirst(FontDataBean.class);
            boolean exist = true;
            if (fontDataBean==null){
                exist = false;
                fontDataBean = new FontDataBean();
                fontDataBean.setFontId(fontData.getFontId());
            }
            fontDataBean.setFontName(fontData.getFontName());
            fontDataBean.setEnFontName(fontData.getFontEnglishName());
            fontDataBean.setcFontName(fontData.getFontTraditionalName());
            fontDataBean.setFontKoreanName(fontData.getFontKoreanName());
            fontDataBean.setFontUrl(fontData.getFontUrl());
            // Existing rows are updated by their own primary key; new rows start with an empty
            // localFilePath and are inserted.
            if (exist){
                fontDataBean.update(fontDataBean.getId());
            }else {
                fontDataBean.setLocalFilePath("");
                fontDataBean.save();
            }

        }

        // Reloaded after the upsert, so rows just saved are included and kept.
        List<FontDataBean> localFontList = LitePal.findAll(FontDataBean.class);
        for (FontDataBean local:localFontList){
            if (!fontIdList.contains(String.valueOf(local.getFontId()))){
                local.delete();
            }else {
                //判断文件是否存在
                if (local.isDownload()){
                    // A row marked downloaded whose file is gone is reset, so it reads as not
                    // downloaded again.
                    if (!new File(local.getLocalFilePath()).exists()){
                        ContentValues values = new ContentValues();
                        values.put("isDownload",false);
                        values.put("localFilePath", "");
                        LitePal.updateAll(FontDataBean.class,values,"fontId=?",String.valueOf(local.getFontId())) ;
                    }
                }
            }
        }
    }

    @Override
    public void getFontListFailed(String code, String msg) {

    }

    @Override
    public void tokenExpire() {

    }

    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {

    }
}
