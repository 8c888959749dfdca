/*
 * Represents an editable text element on a template page. A BaseTextView found in the element's
 * layout holds the text and its styling, while this class adds the auto-height flag and wraps each
 * public style change in a template edit task. Each style setter applies its value to the inner
 * text view and then calls updateView. updateView picks wrap-content or match-parent height and
 * the matching control type before the base class lays the frame out. getJson extends the base
 * save object with the content, the style values and the data-source fields, mostly written as
 * strings. recoverFromJson reads the same keys back, then reapplies layout and refreshes the
 * attribute panel if one exists.
 */
package com.gallero.xlabel.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeTextModuleFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName XlabelTextView
 * @Description 文本对象
 */
public class XlabelTextView extends IDTControlView {

    /**
     * 显示内容框
     */
    private BaseTextView btv = null;

    /**
     * 行距(单位:mm)
     */
    private float lineSpaceMM = -1f;

    /**
     * 高度自适应
     */
    private boolean automaticHeightCalculation = true;

    /**
     * 数据类型
     */
    protected final String KEY_INPUTDATATYPE = "inputDataType";

    /**
     * 转换因子
     */
    protected final String KEY_TRANSMUTATION_VALUE = "transmutationValue";

    /**
     * excel方案关键字
     */
    protected final String KEY_EXCEL_KEY = "excelKey";

    /**
     * 文本内容
     */
    protected final String KEY_CONTENT = "content";

    /**
     * 字间距
     */
    protected final String KEY_WORDSPACE = "wordSpace";

    /**
     * 行间距
     */
    protected final String KEY_LINESSPACE = "linesSpace";

    /**
     * 自动换行
     */
    protected final String KEY_LINEWRAP = "lineWrap";

    /**
     * 高度自适应
     */
    protected final String KEY_AUTOMATICHEIGHTCALCULATION = "automaticHeightCalculation";

    /**
     * 字体
     */
    protected final String KEY_FONTTYPE = "fontType";

    /**
     * 字体大小
     */
    protected final String KEY_TEXTSIZE = "textSize";

    /**
     * 对齐方式
     */
    protected final String KEY_H_ALALIGNMENT = "hAlignment";

    /**
     * 字体属性: 加粗
     */
    protected final String KEY_BOLD = "bold";

    /**
     * 字体属性: 倾斜
     */
    protected final String KEY_ITALIC = "italic";

    /**
     * 字体属性: 下划线
     */
    protected final String KEY_UNDERLINE = "underline";

    /**
     * 字体属性: 删除线
     */
    protected final String KEY_STRIKETHROUGH = "strikethrough";

    // =====================================定义内容结束=====================================

    public XlabelTextView(TemplatePageView tpv) {
        // btv is read from the view tree once super(tpv) returns; almost every method dereferences
        // it, and updateView needs its layout params, so it must be set before updateView runs.
        super(tpv);
        btv = ((BaseTextView) findViewById(R.id.btv_content));
        updateView();
    }

    public XlabelTextView(TemplatePageView tpv, String defaultContent) {
        super(tpv);
        btv = ((BaseTextView) findViewById(R.id.btv_content));
        // The starting text goes straight to the text view, bypassing both runWithTemplateEdit and
        // the base setContent, unlike the public setContent below.
        btv.setContent(defaultContent);
        updateView();
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_text_view;
    }

    /**
     * 设置元素内容
     */
    @Override
    public void setContent(final String content) {
        // The base content and the displayed text are written inside one template edit task, so
        // the two stay in step.
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                XlabelTextView.super.setContent(content);
                btv.setContent(content);
            }
        });
    }

    /**
     * Performs the same pair of writes as setContent, but without the template edit wrapper; it is
     * package-private, so only code in this package can call it.
     */
    @Override
    void setControlViewContent(String content) {
        super.setContent(content);
        btv.setContent(content);
    }

    /**
     * Reads the text view rather than the base content, so it returns what is actually displayed.
     */
    @Override
    String getControlViewContent() {
        return btv.getContent();
    }

    /**
     * 获取元素内容
     */
    @Override
    public String getContent() {
        return btv.getContent();
    }

    /**
     * The new fragment is kept in attributeModuleFragment so that recoverFromJson can ask it to
     * refresh after a template is loaded.
     */
    @Override
    protected AttributeModuleFragment createAttributeModule() {
        attributeModuleFragment = new AttributeTextModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void updateView() {
        // The cast requires btv's parent in xlabel_text_view to be a RelativeLayout; any other
        // parent type makes it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btv.getLayoutParams();
        int type;
        // With auto height the text view wraps its content and only stretches sideways; otherwise it
        // fills the frame and stretches both ways. The type must be set before super.updateView()
        // lays the frame out.
        if (automaticHeightCalculation) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            type = CONTROL_TYPE_H;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            type = CONTROL_TYPE_V_H;
        }
        // The params are assigned back so the new height takes effect before the control type
        // changes and the base layout pass runs.
        btv.setLayoutParams(layoutParams);
        setControlType(type);
        super.updateView();
    }

    /**
     * 设置文字间距
     *
     * @param wordSpace
     */
    public void setWordSpace(final float wordSpace) {
        // Each style setter below follows this pattern: change btv inside a template edit task,
        // then rerun updateView so the frame layout follows the change.
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setWordSpace(wordSpace);
                updateView();
            }
        });
    }

    /**
     * 设置行间距倍数
     *
     * @param linesSpace
     */
    public void setLinesSpace(final float linesSpace) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setLinesSpace(linesSpace);
                updateView();
            }
        });
    }

    /**
     * 设置是否自动换行
     *
     * @param lineWrap
     */
    public void setLineWrap(final boolean lineWrap) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setLineWrap(lineWrap);
                updateView();
            }
        });
    }

    /**
     * 设置是否自适应高度
     *
     * @param automaticHeightCalculation
     */
    public void setAutomaticHeightCalculation(final boolean automaticHeightCalculation) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                // This flag is the only style value stored on the element itself rather than in
                // btv. updateView reads it to choose the height mode, so it must be assigned
                // before that call.
                XlabelTextView.this.automaticHeightCalculation = automaticHeightCalculation;
                updateView();
            }
        });
    }

    /**
     * 设置字体
     *
     * @param fontType
     */
    public void setFontType(final int fontType) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setFontType(fontType);
                updateView();
            }
        });
    }

    /**
     * 设置文本大小
     *
     * @param textSize 文本大小，单位：pt
     */
    @Override
    public void setTextSize(final float textSize) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setTextSize(textSize);
                updateView();
            }
        });
    }

    /**
     * 设置文本对齐方式
     *
     * @param hAlignment 文本对齐方式
     */
    public void sethAlignment(final int hAlignment) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.sethAlignment(hAlignment);
                updateView();
            }
        });
    }

    public void setBold(final boolean bold) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setBold(bold);
                updateView();
            }
        });
    }

    public void setItalic(final boolean italic) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setItalic(italic);
                updateView();
            }
        });
    }

    public void setUnderline(final boolean underline) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setUnderline(underline);
                updateView();
            }
        });
    }

    public void setStrikethrough(final boolean strikethrough) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setStrikethrough(strikethrough);
                updateView();
            }
        });
    }

    /**
     * Only stores the value: unlike the other setters, it neither touches btv nor runs updateView,
     * and getJson does not write it.
     */
    public void setLineSpaceMM(float lineSpaceMM) {
        this.lineSpaceMM = lineSpaceMM;
    }

    public float getWordSpace() {
        return btv.getWordSpace();
    }

    /**
     * 获取行距类型
     *
     * @return 1: 1倍 2:1.2倍 3:1.5倍 4:2倍 5:自定义
     */
    public int getLinesSpace() {
        // Maps the multiplier held by btv to a preset index using exact float equality. For
        // example, 1.5f gives 3, while 1.3f matches no preset and falls through to 5.
        float linesSpace = btv.getLinesSpace();
        if (linesSpace == 1f) {
            return 1;
        } else if (linesSpace == 1.2f) {
            return 2;
        } else if (linesSpace == 1.5f) {
            return 3;
        } else if (linesSpace == 2f) {
            return 4;
        }
        return 5;
    }

    /**
     * 返回行距(单位：mm)
     *
     * @return
     */
    public float getLineSpaceMM() {
        return lineSpaceMM;
    }

    /**
     * 返回是否自动换行
     *
     * @return
     */
    public boolean isLineWrap() {
        return btv.isLineWrap();
    }

    public boolean isAutomaticHeightCalculation() {
        return automaticHeightCalculation;
    }

    public int getFontType() {
        return btv.getFontType();
    }

    @Override
    public float getTextSize() {
        return btv.getTextSize();
    }

    public int gethAlignment() {
        return btv.gethAlignment();
    }

    public boolean isBold() {
        return btv.isBold();
    }

    public boolean isItalic() {
        return btv.isItalic();
    }

    public boolean isUnderline() {
        return btv.isUnderline();
    }

    public boolean isStrikethrough() {
        return btv.isStrikethrough();
    }

    /**
     * 获取默认宽度
     *
     * @return 单位mm
     */
    @Override
    protected int defaultWidth() {
        return 360;
    }

    /**
     * 获取默认高度
     *
     * @return 单位mm
     */
    @Override
    protected int defaultHeight() {
        return 100;
    }

    /**
     * 返回当前元素类型
     *
     * @return
     */
    @Override
    protected int elementType() {
        return 1;
    }

    @Override
    public JSONObject getJson() {
        // The base call fills saveObject with the shared element fields. This method then adds the
        // text keys to that same object and returns it.
        super.getJson();
        try {
            // Numbers and booleans are written as strings, for example a word space of 0.5 becomes
            // "0.5". recoverFromJson reads them back through getInt, getObjectFloat and
            // getObjectBoolean.
            saveObject.put(KEY_INPUTDATATYPE, String.valueOf(inputDataType));
            saveObject.put(KEY_TRANSMUTATION_VALUE, String.valueOf(transmutationValue));
            saveObject.put(KEY_EXCEL_KEY, excelKey);
            // Content is saved from getSaveContent rather than getContent, and on load it is
            // restored with btv.setContent.
            saveObject.put(KEY_CONTENT, btv.getSaveContent());
            saveObject.put(KEY_WORDSPACE, String.valueOf(btv.getWordSpace()));
            saveObject.put(KEY_LINESSPACE, String.valueOf(btv.getLinesSpace()));
            saveObject.put(KEY_LINEWRAP, String.valueOf(btv.isLineWrap()));
            saveObject.put(KEY_AUTOMATICHEIGHTCALCULATION, String.valueOf(automaticHeightCalculation));
            saveObject.put(KEY_FONTTYPE, String.valueOf(btv.getFontType()));
            saveObject.put(KEY_TEXTSIZE, String.valueOf(btv.getTextSize()));
            saveObject.put(KEY_H_ALALIGNMENT, String.valueOf(btv.gethAlignment()));
            saveObject.put(KEY_BOLD, String.valueOf(btv.isBold()));
            saveObject.put(KEY_ITALIC, String.valueOf(btv.isItalic()));
            saveObject.put(KEY_UNDERLINE, String.valueOf(btv.isUnderline()));
            saveObject.put(KEY_STRIKETHROUGH, String.valueOf(btv.isStrikethrough()));
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return saveObject;
    }

    /**
     * 从json对象中恢复控制
     *
     * @param jsonObject json对象
     */
    @Override
    public void recoverFromJson(JSONObject jsonObject) {
        // The base restores the shared fields first. The text fields are then applied directly to
        // btv without template edit tasks, and layout is reapplied once at the end.
        super.recoverFromJson(jsonObject);
        try {
            // getInt and getString throw JSONException when their key is absent, which ends the
            // try block. The remaining fields keep their current values, but updateView and the
            // panel refresh below still run.
            inputDataType = (jsonObject.getInt(KEY_INPUTDATATYPE));
            transmutationValue = (jsonObject.getInt(KEY_TRANSMUTATION_VALUE));
            // excelKey is optional, and it is left unchanged when the key is missing; hAlignment
            // below is handled the same way.
            if (jsonObject.has(KEY_EXCEL_KEY)) {
                excelKey = jsonObject.getString(KEY_EXCEL_KEY);
            }
            btv.setContent(jsonObject.getString(KEY_CONTENT));
            // Word space, line space and text size are each read with the current btv value passed
            // as getObjectFloat's third argument.
            btv.setWordSpace(getObjectFloat(jsonObject, KEY_WORDSPACE, btv.getWordSpace()));
            btv.setLinesSpace(getObjectFloat(jsonObject, KEY_LINESSPACE, btv.getLinesSpace()));
            btv.setLineWrap(getObjectBoolean(jsonObject, KEY_LINEWRAP));
            // The auto-height flag must be restored before the updateView call below, which reads
            // it to pick the height mode.
            automaticHeightCalculation = getObjectBoolean(jsonObject, KEY_AUTOMATICHEIGHTCALCULATION);
            btv.setFontType(jsonObject.getInt(KEY_FONTTYPE));
            btv.setTextSize(getObjectFloat(jsonObject, KEY_TEXTSIZE, btv.getTextSize()));
            if (jsonObject.has(KEY_H_ALALIGNMENT)) {
                btv.sethAlignment(jsonObject.getInt(KEY_H_ALALIGNMENT));
            }
            btv.setBold(getObjectBoolean(jsonObject, KEY_BOLD));
            btv.setItalic(getObjectBoolean(jsonObject, KEY_ITALIC));
            btv.setUnderline(getObjectBoolean(jsonObject, KEY_UNDERLINE));
            btv.setStrikethrough(getObjectBoolean(jsonObject, KEY_STRIKETHROUGH));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // Runs even after a parse failure, so the frame always matches whatever values were
        // restored.
        updateView();
        // The refresh is skipped while no attribute panel has been created, so a template loaded
        // before the panel opens does no panel work.
        if (attributeModuleFragment != null) {
            attributeModuleFragment.refreshAttribute();
        }
    }
}
