/*
 * A template-page element that renders its content as a QR code bitmap with a chosen code type,
 * error-correction level and white margin. Content comes from a default string resource, a
 * constructor argument, setContent, or setControlViewContent through the IDTControlView base. When
 * codeType is 1, setContent and setCodeType both require the content to be alphanumeric.
 * updateView regenerates the bitmap on every call at the root page's size, falling back to 300 by
 * 300, and applies the margin as padding. getJson and recoverFromJson persist these settings
 * together with the inherited inputDataType, transmutationValue and excelKey.
 */
package com.gallero.xlabel.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeQRCodeModuleFragment;
import com.gallero.xlabel.util.QRCodeUtil;
import com.gallero.xlabel.util.XlabelToastUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelQrCodeView extends IDTControlView {

    private ImageView iv = null;

    /**
     * Text encoded into the code; when codeType is 1 the setters keep it matching ^[0-9a-zA-Z]*$.
     */
    private String content = "";
    /**
     * Default 0 gets no padding in updateView, the same as 1.
     */
    private int whiteMargin = 0;
    /**
     * Default 4, which convertErrorCorrectionLevel maps to "H".
     */
    private int errorCorrectionLevel = 4;
    private int codeType = 2;

    /**
     * JSON keys; the first three save state held by the base class.
     */
    protected final String KEY_INPUTDATATYPE = "inputDataType";
    protected final String KEY_TRANSMUTATION_VALUE = "transmutationValue";
    protected final String KEY_EXCEL_KEY = "excelKey";
    protected final String KEY_CONTENT = "content";
    protected final String KEY_WHITE_MARGIN = "whiteMargin";
    protected final String KEY_ERROR_CORRECTION_LEVEL = "errorCorrectionLevel";
    protected final String KEY_CODE_TYPE = "codeType";

    public XlabelQrCodeView(TemplatePageView mRoot) {
        super(mRoot);
        iv = findViewById(R.id.iv_qr_code);
        // With no content argument, the string resource XlabelQrCodeDefaultContent is encoded.
        content = getResources().getString(R.string.XlabelQrCodeDefaultContent);
        updateView();
    }

    public XlabelQrCodeView(TemplatePageView mRoot, String content) {
        super(mRoot);
        iv = findViewById(R.id.iv_qr_code);
        this.content = content;
        updateView();
    }

    @Override
    void setControlViewContent(String content) {
        super.setContent(content);
        this.content = content;
        updateView();
    }

    @Override
    String getControlViewContent() {
        return content;
    }

    @Override
    public void setContent(final String content) {
        // Example: with codeType 1, "AB12" is accepted but "ab-1" shows a toast and leaves content
        // unchanged; an empty string matches because of the * quantifier.
        if(codeType==1 && !Pattern.matches("^[0-9a-zA-Z]*$", content)) {
            XlabelToastUtil.show(R.string.incorrect_input_please_retype);
            return ;
        }
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelQrCodeView.super.setContent(content);
                XlabelQrCodeView.this.content = content;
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
        attributeModuleFragment = new AttributeQRCodeModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void updateView() {
        // A bitmap is generated on every call, with no change check; when the root page has not
        // been measured yet (size 0), defaultWidth and defaultHeight give 300 by 300.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeType, content,
                mRoot.getWidth()==0? defaultWidth():mRoot.getWidth(),
                mRoot.getHeight()==0? defaultHeight():mRoot.getHeight(),
                convertErrorCorrectionLevel(errorCorrectionLevel));
        iv.setImageBitmap(bitmap);

        int padding = 0;
        // 2 and 4 use the px8dp and px16dp dimensions; 1, the default 0 and any other value give 0
        // padding.
        switch (whiteMargin){
            case 1: break;
            case 2 : padding = getResources().getDimensionPixelOffset(R.dimen.px8dp);;break;
            case 4: padding = getResources().getDimensionPixelOffset(R.dimen.px16dp);break;
        }
        // Padding is set on all four sides, shrinking the area the bitmap is drawn into.
        iv.setPadding(padding, padding, padding, padding);
        setControlType(CONTROL_TYPE_V_H);
        super.updateView();
    }

    /**
     *
     * @param whiteMargin
     * whiteMargin = 1: no edge
     * whiteMargin = 2: Small Margins
     * whiteMargin = 4: Large margin
     */
    public void setWhiteMargin(final int whiteMargin){
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelQrCodeView.this.whiteMargin = whiteMargin;
                updateView();
            }
        });

    }

    public void setErrorCorrectionLevel(final int errorCorrectionLevel){
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelQrCodeView.this.errorCorrectionLevel = errorCorrectionLevel;
                updateView();
            }
        });

    }

    public void setCodeType(final int codeType){
        // The check uses the current content, so switching to type 1 is refused while that content
        // has non-alphanumeric characters.
        if(codeType==1 && !Pattern.matches("^[0-9a-zA-Z]*$", content)){
            // The toast and panel refresh are posted to the view's queue and run after this call
            // returns, while codeType still holds its previous value.
            post(new Runnable() {
                @Override
                public void run() {
                    XlabelToastUtil.show(R.string.incorrect_input_please_retype);
                    getAttributeModuleFragment().refreshAttribute();
                }
            });
            return ;
        }
        runWithTemplateEdit(new TemplateEditTask(){
            @Override
            public void run() {
                XlabelQrCodeView.this.codeType = codeType;
                updateView();
            }
        });

    }

    public int getWhiteMargin() {
        return whiteMargin;
    }

    public int getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public int getCodeType() {
        return codeType;
    }

    @Override
    public JSONObject getJson() {
        super.getJson();
        JSONObject json = saveObject;
        try {
            // Values are saved as strings except codeType, which is put as an int.
            json.put(KEY_INPUTDATATYPE, String.valueOf(inputDataType));
            json.put(KEY_TRANSMUTATION_VALUE, String.valueOf(transmutationValue));
            json.put(KEY_EXCEL_KEY, excelKey);
            json.put(KEY_CONTENT, content);
            json.put(KEY_WHITE_MARGIN, String.valueOf(whiteMargin));
            json.put(KEY_ERROR_CORRECTION_LEVEL, String.valueOf(errorCorrectionLevel));
            json.put(KEY_CODE_TYPE, codeType);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }

        return json ;
    }

    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);
        try {
            // inputDataType, transmutationValue, content and whiteMargin are required; a missing
            // one throws and skips everything after it.
            inputDataType = json.getInt(KEY_INPUTDATATYPE);
            transmutationValue = json.getInt(KEY_TRANSMUTATION_VALUE);
            // excelKey, errorCorrectionLevel and codeType are read only when present, so JSON
            // without them keeps the current values (4 and 2 for a new view).
            if(json.has(KEY_EXCEL_KEY)) {
                excelKey = json.getString(KEY_EXCEL_KEY);
            }
            content = json.getString(KEY_CONTENT);
            whiteMargin = json.getInt(KEY_WHITE_MARGIN);
            if(json.has(KEY_ERROR_CORRECTION_LEVEL)) {
                errorCorrectionLevel = json.getInt(KEY_ERROR_CORRECTION_LEVEL);
            }
            if(json.has(KEY_CODE_TYPE)) {
                codeType = json.getInt(KEY_CODE_TYPE);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // Regenerates the bitmap from the restored values, then refreshes the attribute panel if
        // one was created.
        updateView();
        if(attributeModuleFragment!=null){
            attributeModuleFragment.refreshAttribute();
        }
    }

    /**
     *
     * @return errorCorrectionLevel = 1: 7
     *      errorCorrectionLevel = 2: 15
     *      errorCorrectionLevel = 3: 25
     *      errorCorrectionLevel = 4: 30
     */
    private String convertErrorCorrectionLevel(int errorCorrectionLevel){
        // Values 1 to 4 map to L, M, Q and H; anything else falls back to "H".
        String level = "H";
        switch (errorCorrectionLevel){
            case 1: level = "L"; break;
            case 2: level = "M";break;
            case 3: level = "Q";break;
            case 4: level = "H";break;
        }
        return level;
    }

    @Override
    protected int elementType() {
        // Type code for this element, distinct from the logo (5) and picture (6) views here.
        return 7;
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
        return R.layout.xlabel_qrcode_view;
    }
}
