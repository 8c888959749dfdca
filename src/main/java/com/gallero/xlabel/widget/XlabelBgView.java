/*
 * Models the template's background layer. It holds an image reference, an Excel file path, print
 * offsets, density and speed, and writes them to and reads them from a flat JSON object. Glide
 * shows the image, loading either a content: or file: URI or a path appended to Http.HOST.
 * getFilePath turns the stored reference into a file path, copying an asset image to a temporary
 * file first. Unlike the other element views, getJson builds its object from scratch. initBgView
 * and changeBgView set the inherited isFixed and takePrint flags.
 */
package com.gallero.xlabel.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeBgModuleFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelBgView extends BaseControlView {

    private ImageView bg = null;
    /**
     * Null until set, "" after clearBackground, otherwise a content: or file: URI or a
     * server-relative path. getFilePath passes it to Uri.parse, which throws on null, so it must
     * be set before that call.
     */
    private String background = null;
    private String execlFile = null;
    /**
     * Built once in the constructor and reused by every loadBg call.
     */
    private RequestOptions requestOptions = null;

    private float hOffset=0;  //偏移量-水平
    private float vOffset=0;  //偏移量-垂直
    /**
     * The offsets, density and speed are only kept, saved in getJson and restored in
     * setViewByJson. Nothing in this class applies them.
     */
    private int printDensity=0; //打印密度
    private int printSpeed=0;   //打印速度

    protected final String KEY_TEMPLATE_BG="templateBg";
    protected final String KEY_V_OFFSET="vOffset";
    protected final String KEY_H_OFFSET="hOffset";
    protected final String KEY_PRINT_DENSITY="printDensity";
    protected final String KEY_PRINT_SPEED="printSpeed";
    protected final String KEY_EXECL_FILE_PATH="execlFilePath";


    public XlabelBgView(TemplatePageView parent)
    {
        super(parent);
        bg = findViewById(R.id.bg_content);
        // The default drawable stays visible until a background loads. clearBackground restores
        // the same drawable.
        bg.setImageResource(R.drawable.bg_default_label_background);
        // With both disk and memory caching off, each load reads the source again, so a changed
        // image at the same URI string is shown.
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }

    @Override
    public String getContent() {
        return background;
    }



    @Override
    protected void  updateView()
    {
        // CONTROL_TYPE_NULL, where the barcode and line views use CONTROL_TYPE_V_H. The
        // constructor does not call updateView.
        super.setControlType(CONTROL_TYPE_NULL);
        super.updateView();
    }

    public void initBgView(int width,int height) {
        // Resizes the inner mRoot, not this view's own layout params. The existing params object
        // is changed and then set again, so the layout is requested again.
        ViewGroup.LayoutParams vgParams = mRoot.getLayoutParams();

        vgParams.width = width;
        vgParams.height = height;
        this.mRoot.setLayoutParams(vgParams);


        isFixed=true;
        takePrint=false;
    }

    public void changeBgView(int MarginX,int MarginY,int width,int height) {
        // The cast requires the parent to be a RelativeLayout, otherwise it throws
        // ClassCastException. The margins position this view, while width and height size the
        // inner root.
        RelativeLayout.LayoutParams vgParams = (RelativeLayout.LayoutParams) getLayoutParams();
        ViewGroup.LayoutParams vgParamsRoot=this.mRoot.getLayoutParams();

        vgParams.leftMargin = MarginX;
        vgParams.topMargin = MarginY;
        vgParamsRoot.width = width;
        vgParamsRoot.height = height;
        this.mRoot.setLayoutParams(vgParamsRoot);

        setLayoutParams(vgParams);

        isFixed=true;
        takePrint=false;
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        attributeModuleFragment = new AttributeBgModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_bg_view;
    }

    public void clearBackground()
    {
        // Cleared to "" rather than null, so getJson still saves the key and isUploadFile returns
        // false.
        background = "";
        bg.setImageResource(R.drawable.bg_default_label_background);
    }

    public void setBackground(String imageUri)
    {
        background = imageUri;
        loadBg();
    }

    public void setExeclFile(String execlFile){
        this.execlFile = execlFile;
    }
    public String getExeclFile(){
        return execlFile;
    }

    /**
     * 获取背景绝对路径
     * @return String
     */
    public String getFilePath(){
        String filePath = null;
        Uri uri = Uri.parse(background);
        if(uri == null) return filePath;
        String scheme=  uri.getScheme();
        // With no scheme, the path is used directly. An asset file: URI goes through saveAssetToFile(),
        // any other file: URI uses its path, and a content: URI is resolved through MediaStore.
        if(scheme ==null)
            filePath = uri.getPath();
        else if(ContentResolver.SCHEME_FILE.equals(scheme)){
            // This check tests the raw string. An asset URI yields the path of the temporary copy,
            // not a path inside the APK.
            if(background.startsWith("file:///android_asset/"))
                filePath = saveAssetToFile();
            else
                filePath = uri.getPath();
        }
        else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = this.getContext().getContentResolver().query(uri,proj, null, null, null);
            if(cursor!=null){
                if(cursor.moveToFirst()){
                    // 最后根据索引值获取图片路径
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column,
                    // and the path then stays null.
                    if(column_index>-1)
                        filePath = cursor.getString(column_index);
                }
                cursor.close();

            }
        }
        return filePath;
    }


    public float gethOffset() {
        return hOffset;
    }

    public void sethOffset(float hOffset) {
        this.hOffset = hOffset;
    }

    public float getvOffset() {
        return vOffset;
    }

    public void setvOffset(float vOffset) {
        this.vOffset = vOffset;
    }

    public int getPrintDensity() {
        return printDensity;
    }

    public void setPrintDensity(int printDensity) {
        this.printDensity = printDensity;
    }

    public int getPrintSpeed() {
        return printSpeed;
    }

    public void setPrintSpeed(int printSpeed) {
        this.printSpeed = printSpeed;
    }

    /**
     * 判断是否自定义上传图片
     * @return
     */
    public boolean isUploadFile()
    {
        if(background==null)
            return false;
        return background.startsWith("content:") || background.startsWith("file:");
    }

    /**
     * assets目录文件复制出来
     * @return
     */
    public String saveAssetToFile() {
        String fileName = null;
        Bitmap bitmap = null;
        if(background.startsWith("file:///android_asset/"))
            fileName= background.replace("file:///android_asset/", "");
        // Every asset is copied to the one fixed file temp/temp.png under the external cache
        // directory. Each call overwrites the previous copy, so a path returned earlier then shows
        // the newer image.
        String fileAbsPath = getContext().getExternalCacheDir() + "/temp/";
        File oldFile = null;
        try {
            File fileDir = new File(fileAbsPath);
            if (!fileDir.exists()) {
                // mkdir creates only the last directory level.
                fileDir.mkdir();
            }
            oldFile = new File(fileAbsPath, "temp.png");
            if (!oldFile.exists()) {
                oldFile.createNewFile();
            }
            InputStream is = getContext().getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            FileOutputStream fos = new FileOutputStream(oldFile);

            // The asset is re-encoded as PNG whatever its format. PNG is lossless, so the quality
            // value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        // The temp path is returned even when the copy failed after the File object was made. ""
        // is returned only when the failure came before that.
        if(oldFile != null)
            return oldFile.getPath();
        else {
            return "";
        }
    }

    private void loadBg()
    {
        // For a null or empty reference nothing loads, and the image view keeps its current
        // drawable.
        if(!StringUtil.isEmpty(background)) {

            if(background.startsWith("content:") || background.startsWith("file:")) {
                Glide.with(getContext()).load(Uri.parse(background)).apply(requestOptions).into(bg);
            }else {
                // The two parts are joined with no separator added, for example HOST +
                // "img/a.png". The stored path must therefore match how HOST ends.
                String url=Http.HOST + background;
                Glide.with(getContext()).load(url).apply(requestOptions).into(bg);
            }
        }
    }

    @Override
    public JSONObject getJson() {

        try {
            // A fresh object is built without calling super.getJson, so nothing from the base
            // class's getJson appears in this output.
            this.saveObject = new JSONObject();
            saveObject.put(KEY_TEMPLATE_BG, background);
            saveObject.put("elementType", String.valueOf(elementType()));
            saveObject.put(KEY_H_OFFSET, String.valueOf(hOffset));
            saveObject.put(KEY_V_OFFSET, String.valueOf(vOffset));
            saveObject.put(KEY_PRINT_DENSITY, String.valueOf(printDensity));
            saveObject.put(KEY_PRINT_SPEED, String.valueOf(printSpeed));
            // A null execlFile or background removes that key, so setViewByJson's has() check
            // leaves the field unchanged on reload.
            saveObject.put(KEY_EXECL_FILE_PATH, execlFile);
        }
        catch (JSONException ex)
        {
            LogUtil.e(TAG,ex.toString());
        }
        return this.saveObject;
    }

    /**
     * Every key is optional, and an absent key keeps the current value. getDouble and getInt
     * accept the strings getJson wrote, for example "1.5" gives 1.5f. A bad value throws and skips
     * the remaining keys, including loadBg.
     */
    public void setViewByJson(JSONObject json)
    {
        try {
            if(json.has(KEY_TEMPLATE_BG)) background = json.getString(KEY_TEMPLATE_BG);
            if(json.has(KEY_H_OFFSET)) hOffset = (float) json.getDouble(KEY_H_OFFSET);
            if(json.has(KEY_V_OFFSET)) vOffset = (float) json.getDouble(KEY_V_OFFSET);
            if(json.has(KEY_PRINT_DENSITY)) printDensity = json.getInt(KEY_PRINT_DENSITY);
            if(json.has(KEY_PRINT_SPEED)) printSpeed = json.getInt(KEY_PRINT_SPEED);
            if(json.has(KEY_EXECL_FILE_PATH)) execlFile = json.getString(KEY_EXECL_FILE_PATH);
            loadBg();
        }
        catch (JSONException ex)
        {
            LogUtil.e(TAG,ex.toString());
        }
        // The panel is refreshed even after a parse failure.
        if(attributeModuleFragment != null)
            attributeModuleFragment.refreshAttribute();
    }

    public void showExcelAttribute(boolean show){

        if(attributeModuleFragment!=null)
            ((AttributeBgModuleFragment)attributeModuleFragment).showExcelAttribute(show);
    }
    public int getExcelPageStart(){
        // Unlike showExcelAttribute, this method does not check for null. attributeModuleFragment
        // must already be created by createAttributeModule.
        return ((AttributeBgModuleFragment)attributeModuleFragment).getExcelPageStart();
    }
    public int getExcelPageEnd(){
        return ((AttributeBgModuleFragment)attributeModuleFragment).getExcelPageEnd();
    }

    @Override
    protected int elementType() {
        return 3;
    }

    @Override
    protected int defaultWidth() {
        return 0;
    }

    @Override
    protected int defaultHeight() {
        return 0;
    }
}
