/*
 * Wraps a shape drawing as a template control. Each setter changes the inner shape view inside
 * runWithTemplateEdit and then refreshes the control. getJson and recoverFromJson move shape type,
 * fill and border width to and from the saveObject built by the base class, and a restore also
 * refreshes the attribute panel if one has been created.
 */
package com.gallero.xlabel.widget;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeShapeModuleFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义标签Shape view
 */
public class XlabelShapeView extends BaseControlView {

    /**
     * Inner view that holds shape type, fill flag and border width; the getters below read
     * straight from it.
     */
    private BaseShapeView bsv = null;
    /**
     * json key
     */
    protected final String KEY_SHAPE_TYPE = "shapeType";
    protected final String KEY_FILL = "fill";
    protected final String KEY_BORDER_WIDTH = "borderWidth";

    public XlabelShapeView(TemplatePageView view) {
        super(view);

        bsv = (BaseShapeView) findViewById(R.id.bsv_content);
        updateView();
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
    }

    @Override
    public String getContent() {
        // Shapes report no text content, so this always returns null.
        return null;
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        // Kept in the shared field so that recoverFromJson can refresh the panel once it exists.
        attributeModuleFragment = new AttributeShapeModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void updateView() {
        // Sets the control type before the base class refreshes, so the base refresh sees it.
        setControlType(CONTROL_TYPE_V_H);

        super.updateView();
    }

    /**
     * 设置shape类型
     */
    public void setShapeType(final int shapeType) {
        // The change runs inside runWithTemplateEdit and is followed by updateView; the other
        // shape setters follow the same pattern.
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bsv.setShapeType(shapeType);
                updateView();
            }
        });
    }

    /**
     * 设置shape填充模式
     */
    public void setFill(final boolean fill) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bsv.setFill(fill);
                updateView();
            }
        });
    }

    /**
     * 设置shape边框宽度
     */
    public void setBorderWidth(final float borderWidth) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                bsv.setBorderWidth(borderWidth);
                updateView();
            }
        });
    }

    /**
     * 获取shape类型
     */
    public int getShapeType() {
        return bsv.getShapeType();
    }

    /**
     * 获取shape是否填充
     */
    public boolean isFill() {
        return bsv.isFill();
    }

    /**
     * 获取shape边框宽度
     */
    public float getBorderWidth() {
        return bsv.getBorderWidth();
    }

    /**
     * 获取json值
     */
    @Override
    public JSONObject getJson() {
        // The base call fills the shared saveObject, and the shape fields are then added to it as
        // strings, e.g. a border width of 2.5f is stored as "2.5".
        super.getJson();

        try {
            saveObject.put(KEY_SHAPE_TYPE, String.valueOf(bsv.getShapeType()));
            saveObject.put(KEY_FILL, String.valueOf(bsv.isFill()));
            saveObject.put(KEY_BORDER_WIDTH, String.valueOf(bsv.getBorderWidth()));
        } catch (JSONException err) {
            LogUtil.e(TAG, err.toString());
        }

        return saveObject;
    }

    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);

        try {
            // getInt accepts the string form written by getJson. If the key is missing or not
            // numeric, the exception skips restoring fill and border width. When borderWidth is
            // absent, the current value is kept.
            bsv.setShapeType(json.getInt(KEY_SHAPE_TYPE));
            bsv.setFill(getObjectBoolean(json, KEY_FILL));
            bsv.setBorderWidth(getObjectFloat(json, KEY_BORDER_WIDTH, bsv.getBorderWidth()));
        } catch (JSONException err) {
            LogUtil.e(TAG, err.toString());
        }

        // Runs even after a parse failure, so the view reflects whatever fields were restored.
        updateView();

        // The attribute panel exists only after createAttributeModule has run, hence the null
        // check.
        if (attributeModuleFragment != null) {
            attributeModuleFragment.refreshAttribute();
        }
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
    protected int elementType() {
        return 8;
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_shape_view;
    }
}
