/*
 * Wraps a barcode-drawing child view as an editable template element. Each public setter runs
 * inside runWithTemplateEdit and passes its value to that child. The getters read the values
 * straight back from the child. getJson adds the barcode's content, style, type and data-source
 * fields to the base object, always as strings. recoverFromJson reads them back in a fixed order,
 * then calls updateView and refreshes the attribute panel if one exists.
 */
package com.gallero.xlabel.widget;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeBarcodeModuleFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelBarCodeView extends IDTControlView {

    /**
     * Looked up in each constructor after super(parent) returns. It holds all barcode state, so
     * the getters and getJson read from it and not from fields of this class.
     */
    private BaseBarcodeView bbv = null;

    /**
     * Both getJson and recoverFromJson use these keys, so renaming one changes the saved format.
     * JSON saved under the old name would no longer be read back.
     */
    protected final String KEY_INPUTDATATYPE="inputDataType";
    protected final String KEY_TRANSMUTATION_VALUE="transmutationValue";
    protected final String KEY_EXCEL_KEY="excelKey";
    protected final String KEY_CONTENT="content";
    protected final String KEY_FONTTYPE="fontType";
    protected final String KEY_TEXTSIZE="textSize";
    protected final String KEY_HORIZONTALALIGNMENT="horizontalAlignment";
    protected final String KEY_BOLD="bold";
    protected final String KEY_ITALIC="italic";
    protected final String KEY_UNDERLINE="underline";
    protected final String KEY_STRIKETHROUGH="strikethrough";
    protected final String KEY_SHOW_TEXT="showText";
    protected final String KEY_BARCODE_TYPE="barcodeType";

    public XlabelBarCodeView(TemplatePageView parent)
    {
        super(parent);
        bbv = findViewById(R.id.iv_barcode);
        updateView();
    }
    public XlabelBarCodeView(TemplatePageView parent,String text)
    {
        super(parent);
        bbv = findViewById(R.id.iv_barcode);
        // Only the child receives the initial text here. The base class's own content is not set,
        // unlike in setContent and setControlViewContent.
        bbv.setContent(text);
        updateView();
    }

    @Override
    void setControlViewContent(String text) {
        super.setContent(text);
        bbv.setContent(text);
    }

    @Override
    String getControlViewContent() {
        return bbv.getContent();
    }

    public void setContent(String text)
    {
        // The qualified XlabelBarCodeView.super is needed because a plain super inside the
        // anonymous TemplateEditTask would refer to that task's superclass, not to this view's.
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                XlabelBarCodeView.super.setContent(text);
                bbv.setContent(text);
            }
        });
    }

    @Override
    public String getContent()
    {
        // Returns the child's text, not the content stored by the base class.
        return bbv.getContent();
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_barcode_view;
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        // Stored in the inherited attributeModuleFragment field, which recoverFromJson checks
        // before refreshing the panel.
        attributeModuleFragment = new AttributeBarcodeModuleFragment();
        return attributeModuleFragment;
    }


    @Override
    protected void updateView()
    {
        // The control type is set first, so the base updateView runs with the CONTROL_TYPE_V_H
        // type already in place.
        super.setControlType(CONTROL_TYPE_V_H);
        super.updateView();
    }


    /**
     * showText is an int flag, not a boolean. getJson saves it as a string, for example 1 becomes
     * "1".
     */
    public void setShowText(final int showText)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setShowText(showText);
            }
        });
    }
    public void setFontType(final int fontType)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setFontType(fontType);
            }
        });
    }
    public void setHorizontalAlignment(final boolean horizontalAlignment)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setHorizontalAlignment(horizontalAlignment);
            }
        });
    }
    public void setBold(final boolean bold)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setBold(bold);
            }
        });
    }
    public void setItalic(final boolean italic)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setItalic(italic);
            }
        });
    }
    public void setUnderline(final boolean underline)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setUnderline(underline);
            }
        });
    }
    public void setStrikethrough(final boolean strike)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setStrikethrough(strike);
            }
        });
    }
    public void setTextSize(final float value)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setTextSize(value);
            }
        });
    }
    public void setBarcodeType(final int barcodeType)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bbv.setBarcodeType(barcodeType);
            }
        });
    }

    public int getShowText()
    {
        return bbv.getShowText();
    }
    public int getFontType()
    {
        return bbv.getFontType();
    }
    public boolean isHorizontalAlignment()
    {
        return bbv.isHorizontalAlignment();
    }
    public boolean isBold()
    {
        return bbv.isBold();
    }
    public boolean isItalic()
    {
        return bbv.isItalic();
    }
    public boolean isUnderline()
    {
        return bbv.isUnderline();
    }
    public boolean isStrikethrough()
    {
        return bbv.isStrikethrough();
    }
    public float getTextSize()
    {
        return bbv.getTextSize();
    }
    public int getBarcodeType()
    {
        return bbv.getBarcodeType();
    }

    @Override
    public JSONObject getJson() {

        // The base call's return value is ignored. The keys below are added to the inherited
        // saveObject that the base call leaves in place, so this call must come first.
        super.getJson();
        try {
            // Every value is written as a string, for example a text size of 12.0f becomes "12.0"
            // and bold true becomes "true". org.json's getInt still parses a numeric string such
            // as "3" on the way back in.
            saveObject.put(KEY_INPUTDATATYPE, String.valueOf(inputDataType));
            saveObject.put(KEY_TRANSMUTATION_VALUE, String.valueOf(transmutationValue));
            // With the Android org.json put, a null value removes the key instead of storing it.
            // That is why recoverFromJson checks has() before reading excelKey.
            saveObject.put(KEY_EXCEL_KEY, excelKey);
            saveObject.put(KEY_CONTENT, bbv.getContent());
            saveObject.put(KEY_FONTTYPE, String.valueOf(bbv.getFontType()));
            saveObject.put(KEY_TEXTSIZE, String.valueOf(bbv.getTextSize()));
            saveObject.put(KEY_SHOW_TEXT, String.valueOf(bbv.getShowText()));
            saveObject.put(KEY_BARCODE_TYPE, String.valueOf(bbv.getBarcodeType()));
            saveObject.put(KEY_HORIZONTALALIGNMENT, String.valueOf(bbv.isHorizontalAlignment()));
            saveObject.put(KEY_BOLD, String.valueOf(bbv.isBold()));
            saveObject.put(KEY_ITALIC, String.valueOf(bbv.isItalic()));
            saveObject.put(KEY_UNDERLINE, String.valueOf(bbv.isUnderline()));
            saveObject.put(KEY_STRIKETHROUGH, String.valueOf(bbv.isStrikethrough()));
        }
        catch (JSONException ex)
        {
            // An exception stops the remaining puts. Keys already added stay in saveObject.
            LogUtil.e(TAG,ex.toString());
        }

        return saveObject;
    }

    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);
        try {
            // getInt throws when a key is missing. Control then jumps to the catch, and every
            // later field keeps its current value. Only excelKey is guarded by has().
            inputDataType = json.getInt(KEY_INPUTDATATYPE);
            transmutationValue = json.getInt(KEY_TRANSMUTATION_VALUE);
            if(json.has(KEY_EXCEL_KEY))
                excelKey = json.getString(KEY_EXCEL_KEY);
            bbv.setContent(json.getString(KEY_CONTENT));
            bbv.setFontType(json.getInt(KEY_FONTTYPE));
            bbv.setBarcodeType(json.getInt(KEY_BARCODE_TYPE));
            bbv.setShowText(json.getInt(KEY_SHOW_TEXT));
            // The current text size is the fallback, so a missing or unreadable size leaves it
            // unchanged.
            bbv.setTextSize(getObjectFloat(json,KEY_TEXTSIZE,bbv.getTextSize()));
            bbv.setHorizontalAlignment(getObjectBoolean(json,KEY_HORIZONTALALIGNMENT));
            bbv.setBold(getObjectBoolean(json,KEY_BOLD));
            bbv.setItalic(getObjectBoolean(json,KEY_ITALIC));
            bbv.setUnderline(getObjectBoolean(json,KEY_UNDERLINE));
            bbv.setStrikethrough(getObjectBoolean(json,KEY_STRIKETHROUGH));
        }
        catch (JSONException ex)
        {
            LogUtil.e(TAG,ex.toString());
        }
        // Runs even after a parse failure, so the view and the panel show whatever was restored
        // before the failure.
        updateView();
        if(attributeModuleFragment != null)
            attributeModuleFragment.refreshAttribute();
    }

    @Override
    protected int elementType() {
        // A fixed type code, unlike the background (3) and line (4) views.
        return 2;
    }

    @Override
    protected int defaultWidth() {
        return 500;
    }

    @Override
    protected int defaultHeight() {
        return 300;
    }

}
