/*
 * A template-page image element like the logo view, except that content may be a local content: or
 * file: URI or a path that is appended to Http.HOST and loaded from there. updateView picks the
 * source from the content prefix and reloads through Glide only when the content, colour mode or
 * gray value changed since the last load. For local content, isUploadFile reports this state, and
 * getFilePath and getFileName turn the URI into a file system path through getRealFilePath, which
 * queries MediaStore and falls back to the pictures directories. setUploadContent swaps the
 * content directly, and getJson and recoverFromJson save and restore the settings.
 */
package com.gallero.xlabel.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.LogUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributePictureModuleFragment;
import com.gallero.xlabel.util.BlackWhiteTransformation;
import com.gallero.xlabel.util.FlatTransformation;
import com.gallero.xlabel.util.Gray256Transformation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelPictureView extends BaseControlView {

    /**
     * Looked up by R.id.iv_picture in the constructor and used for every load and scale-type
     * change.
     */
    private ImageView iv = null;

    /**
     * Last loaded content; null, together with the 0 and -1 initial values below, forces a load on
     * the first updateView.
     */
    private String oldContent = null;

    private int oldColorMode = 0;

    private int oldGrayValue = -1;

    /**
     * Either a local URI with a content: or file: prefix, or a path relative to Http.HOST;
     * updateView calls startsWith and equals on it, so it must not be null there.
     */
    private String content = null;
    private int colorMode = 1;
    private int grayValue = 125;
    private boolean isTile = false;

    /**
     * Keys shared by getJson and recoverFromJson.
     */
    protected final String KEY_CONTENT = "content";
    protected final String KEY_COLOR_MODE = "colorMode";
    protected final String KEY_GRAY_VALUE = "grayValue";
    protected final String KEY_TILE = "tile";

    /**
     * Content and iv must both be set before updateView runs.
     */
    public XlabelPictureView(String content, TemplatePageView mRoot) {
        super(mRoot);
        this.content = content;
        iv = findViewById(R.id.iv_picture);
        updateView();
    }

    @Override
    public void setContent(final String content) {
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelPictureView.super.setContent(content);
                XlabelPictureView.this.content = content;
                updateView();
            }
        });
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        attributeModuleFragment = new AttributePictureModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void updateView() {

        // Scale type is applied on every call, outside the reload guard, so tile changes never
        // trigger a reload.
        setControlType(CONTROL_TYPE_V_H);
        if(isTile){
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Only a change in content, colour mode or gray value starts a new Glide request; example:
        // setTile(true) alone skips it.
        if(colorMode != oldColorMode || grayValue != oldGrayValue || !content.equals(oldContent)) {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // Mode 1 and unknown values leave the image untransformed; grayValue is passed only to
            // the mode 3 and 4 transformations.
            switch (colorMode) {
                case 1:
                    break;
                case 2:
                    options.transform(new Gray256Transformation());
                    break;
                case 3:
                    options.transform(new BlackWhiteTransformation(grayValue));
                    break;
                case 4:
                    options.transform(new FlatTransformation(grayValue));
                    break;
            }

            // Local uris are loaded directly, anything else is a path on the server
            if(content.startsWith("content:")||content.startsWith("file:")){
                Glide.with(getContext())
                        .load(Uri.parse(content))
                        .apply(options)
                        .into(iv);
            }else {
                // Example: content "img/a.png" is loaded from Http.HOST + "img/a.png", with no
                // separator added.
                Glide.with(getContext())
                        .load(Http.HOST + content)
                        .apply(options)
                        .into(iv);
            }



            // The snapshot is updated when the request is issued, before the image has loaded.
            oldColorMode = colorMode;
            oldGrayValue = grayValue;
            oldContent = content;
        }
        super.updateView();
    }

    /**
     * Uses the same prefix test as updateView, so it is true exactly when the image was loaded
     * from a local URI rather than the server.
     */
    public   boolean isUploadFile(){
        if(content.startsWith("content:")||content.startsWith("file:")){
            return  true;
        }
          return  false;
    }

    /**
     *  Set color mode
     *  colorMode = 1: original
     *  colorMode = 2: 256 grayscale picture
     *  colorMode = 3: Black-and-white
     *  colorMode = 4: Flat picture
     * @param colorMode
     */
    public void setColorMode(final int colorMode) {
        // Stores the mode and redraws inside a template edit task.
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelPictureView.this.colorMode = colorMode;
                updateView();
            }
        });
    }

    /**
     *  Set gray value
     * @param grayValue
     */
    public void setGrayValue(final int grayValue) {
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelPictureView.this.grayValue = grayValue;
                updateView();
            }
        });
    }

    /**
     *  Set if using picture tile display
     *
     * @param isTile
     */
    public void setTile(final boolean isTile) {
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelPictureView.this.isTile = isTile;
                updateView();
            }
        });
    }

    /**
     * Unlike setContent, this assigns content without runWithTemplateEdit and without passing it
     * to the base class, then redraws.
     */
    public void setUploadContent(String content) {
        this.content = content;
        updateView();
    }

    public int getColorMode() {
        return colorMode;
    }

    public int getGrayValue() {
        return grayValue;
    }

    public boolean isTile() {
        return isTile;
    }

    /**
     * Example: a resolved path "/storage/x/Pictures/a.jpg" yields "a.jpg"; the content is logged
     * first.
     */
    public String getFileName(){
        LogUtil.e("t",content);
        // The result depends on getRealFilePath returning a non-null path.
        String path =   getRealFilePath(Uri.parse(content));
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public String getFilePath(){
      return    getRealFilePath(Uri.parse(content));
    }


    /**
     * Resolves a URI to a file path: null for a null URI; the URI path when there is no scheme or
     * a file scheme; the MediaStore DATA column for a content scheme; otherwise the name-based
     * fallback below.
     */
    public   String getRealFilePath(Uri uri) {
        String data = null;

            if (uri == null) return null;
            String scheme = uri.getScheme();

            if (scheme == null)
                data = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the DATA column is requested, and only the first row is read.
                Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the column is absent, which leaves data
                        // null and sends resolution to the fallback.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
            // Fall back to a file with the same name in the pictures directories
            if (TextUtils.isEmpty(data)){
                if (uri!=null){
                    String uploadUrl = uri.toString();
                    String imageName =uploadUrl.substring(uploadUrl.lastIndexOf("/"));
                    File file =   Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File file1 =new File(file,imageName);
                    // The public Pictures directory wins when the file exists there; otherwise the
                    // app-specific external Pictures path is returned without checking that the
                    // file exists.
                    if (file1.exists()){
                        data =file1.getAbsolutePath();
                    }else {
                        file=  getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        file1 = new File(file,imageName);
                        data =file1.getAbsolutePath();
                    }
                }

            }
            return data;
    }




    @Override
    public JSONObject getJson() {
        super.getJson();
        // super.getJson fills saveObject first, and this method adds the picture keys to it.
        JSONObject json = saveObject;
        try {
            json.put(KEY_CONTENT, content);
            // Values are saved as strings, e.g. grayValue 125 as "125" and isTile as "true" or
            // "false".
            json.put(KEY_COLOR_MODE, String.valueOf(colorMode));
            json.put(KEY_GRAY_VALUE, String.valueOf(grayValue));
            json.put(KEY_TILE, String.valueOf(isTile));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return json ;
    }

    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);
        try {
            // getInt parses the saved strings back into ints; a missing key throws and leaves the
            // remaining fields unchanged.
            content = json.getString(KEY_CONTENT);
            colorMode = json.getInt(KEY_COLOR_MODE);
            grayValue = json.getInt(KEY_GRAY_VALUE);
            isTile = getObjectBoolean(json, KEY_TILE);

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // Re-renders from the restored values, then refreshes the attribute panel if one was
        // created.
        updateView();
        if(attributeModuleFragment!=null){
            attributeModuleFragment.refreshAttribute();
        }
    }

    @Override
    protected int elementType() {
       // Type code for this element, distinct from the logo (5) and QR code (7) views here.
       return 6;
    }

    @Override
    protected int defaultWidth() {
        return 300;
    }

    @Override
    protected int defaultHeight() {
        return 300;
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_picture_view;
    }
}
