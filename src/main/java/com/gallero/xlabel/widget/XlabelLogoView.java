/*
 * A template-page element that shows an image from a URI, optionally recoloured by one of four
 * colour modes, and saves or restores its settings as JSON. Each public setter runs inside
 * runWithTemplateEdit and then calls updateView. updateView always reapplies the scale type, but
 * it starts a new Glide load only when the content, colour mode or gray value differs from the
 * snapshot kept in the old* fields. getJson writes into the inherited saveObject after the base
 * class has filled it, and recoverFromJson re-renders and refreshes the attribute panel after
 * reading.
 */
package com.gallero.xlabel.widget;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeLogoModuleFragment;
import com.gallero.xlabel.util.BlackWhiteTransformation;
import com.gallero.xlabel.util.FlatTransformation;
import com.gallero.xlabel.util.Gray256Transformation;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelLogoView extends BaseControlView {

    /**
     * Found by R.id.iv_logo in the constructor; every load and scale-type change targets this
     * view.
     */
    private ImageView iv = null;

    /**
     * Content of the last issued load; starting at null makes the first content.equals check fail,
     * so the first updateView always loads.
     */
    private String oldContent = null;

    /**
     * Starts at 0, which differs from the default colorMode 1, so the first updateView passes the
     * reload guard even when the content matches.
     */
    private int oldColorMode = 0;

    /**
     * Starts at -1, which differs from the default grayValue 125, for the same first-load reason.
     */
    private int oldGrayValue = -1;

    /**
     * Image URI string; updateView calls content.equals on it, so it must be set before any
     * updateView call.
     */
    private String content = null;
    private int colorMode = 1;
    private int grayValue = 125;
    private boolean isTile = false;

    /**
     * JSON keys shared by getJson and recoverFromJson; changing one makes previously saved
     * templates unreadable for that field.
     */
    protected final String KEY_CONTENT = "content";
    protected final String KEY_COLOR_MODE = "colorMode";
    protected final String KEY_GRAY_VALUE = "grayValue";
    protected final String KEY_TILE = "tile";

    /**
     * Content is assigned and iv is looked up before updateView, because updateView dereferences
     * both.
     */
    public XlabelLogoView(String content, TemplatePageView mRoot) {
        super(mRoot);
        this.content = content;
        iv = findViewById(R.id.iv_logo);
        updateView();
    }

    @Override
    public void setContent(final String content) {
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                // The base class receives the content as well as this view's own field.
                XlabelLogoView.super.setContent(content);
                XlabelLogoView.this.content = content;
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
        attributeModuleFragment = new AttributeLogoModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void updateView() {
        // The scale type is set outside the reload guard, so a tile change alone takes effect
        // without reloading the image.
        setControlType(CONTROL_TYPE_V_H);
        if(isTile){
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Example: switching isTile from false to true leaves all three compared values unchanged,
        // so only the scale type changes and no Glide request is made.
        if(colorMode!=oldColorMode || grayValue!=oldGrayValue || !content.equals(oldContent)) {
            // Disk and memory caching are both off, so each load that passes the guard decodes the
            // image from its URI again.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // Mode 1 and any unlisted value leave the options untransformed; grayValue reaches
            // only modes 3 and 4, yet a grayValue change in modes 1 or 2 still passes the guard
            // and reloads.
            switch (colorMode) {
                case 1: break;
                case 2: options.transform(new Gray256Transformation());break;
                case 3: options.transform(new BlackWhiteTransformation(grayValue));break;
                case 4: options.transform(new FlatTransformation(grayValue));break;
            }
            Glide.with(getContext())
                    .load(Uri.parse(content))
                    .apply(options)
                    .into(iv);
            // The snapshot is updated as soon as the request is issued, not when Glide finishes.
            oldColorMode = colorMode;
            oldGrayValue = grayValue;
            oldContent = content;
        }
        super.updateView();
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
        // Like every setter here, the assignment and redraw run as one template edit task.
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelLogoView.this.colorMode = colorMode;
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
                XlabelLogoView.this.grayValue = grayValue;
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
                XlabelLogoView.this.isTile = isTile;
                updateView();
            }
        });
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
     * super.getJson must run first because it populates saveObject, which this method then extends
     * and returns.
     */
    @Override
    public JSONObject getJson() {
        super.getJson();
        JSONObject json = saveObject;
        try {
            json.put(KEY_CONTENT, content);
            // Numbers and the boolean are stored as strings, e.g. colorMode 3 becomes "3" and
            // isTile false becomes "false".
            json.put(KEY_COLOR_MODE, String.valueOf(colorMode));
            json.put(KEY_GRAY_VALUE, String.valueOf(grayValue));
            json.put(KEY_TILE, String.valueOf(isTile));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return json ;
    }

    /**
     * org.json's getInt parses the stored strings back into ints, e.g. "125" becomes 125; a
     * missing key throws and skips the reads after it, so fields already read keep their new
     * values and later ones keep their previous values.
     */
    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);
        try {
            content = json.getString(KEY_CONTENT);
            colorMode = json.getInt(KEY_COLOR_MODE);
            grayValue = json.getInt(KEY_GRAY_VALUE);
            isTile = getObjectBoolean(json, KEY_TILE);

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // The view is rendered from the restored values before the attribute panel, if it exists,
        // is told to refresh.
        updateView();
        if(attributeModuleFragment!=null){
            attributeModuleFragment.refreshAttribute();
        }
    }

    @Override
    protected int elementType() {
       // Type code for this element; the picture and QR code views here return 6 and 7.
       return 5;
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
        return R.layout.xlabel_logo_view;
    }

}
