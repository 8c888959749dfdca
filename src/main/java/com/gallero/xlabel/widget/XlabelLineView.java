/*
 * Wraps a line-drawing child view, which holds the line type and interval, as an editable template
 * element. The setters run inside runWithTemplateEdit, and the getters read from the child.
 * getJson adds both values as strings to the base saveObject. recoverFromJson reads them back,
 * then calls updateView and refreshes the attribute panel.
 */
package com.gallero.xlabel.widget;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeLineModuleFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabelLineView extends BaseControlView  {


    private BaseLineView blv = null;

    protected final String KEY_LINE_TYPE="lineType";
    protected final String KEY_INTERVAL_VALUE="intervalValue";

    public XlabelLineView(TemplatePageView parent)
    {
        super(parent);
        // Looked up after super(parent) returns. All line state lives here.
        blv = findViewById(R.id.blv_content);
        updateView();
    }





    @Override
    protected int layoutId() {
        return R.layout.xlabel_line_view;
    }



    @Override
    protected AttributeModuleFragment createAttributeModule() {
        attributeModuleFragment = new AttributeLineModuleFragment();
        return attributeModuleFragment;
    }

    public void setLineType(final int lineType)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                blv.setLineType(lineType);
            }
        });
    }
    public void setIntervalValue(final float interval)
    {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                blv.setIntervalValue(interval);
            }
        });
    }

    public int getLineType()
    {
        return blv.getLineType();
    }
    public float getIntervalValue()
    {
        return blv.getIntervalValue();
    }

    @Override
    protected void  updateView()
    {
        super.setControlType(CONTROL_TYPE_V_H);
        super.updateView();
    }



    @Override
    public JSONObject getJson() {

        // Relies on the base call to fill the inherited saveObject. The two keys here are added to
        // it.
        super.getJson();
        try {
            saveObject.put(KEY_LINE_TYPE, String.valueOf(blv.getLineType()));
            saveObject.put(KEY_INTERVAL_VALUE, String.valueOf(blv.getIntervalValue()));
        }
        catch (JSONException ex)
        {
            LogUtil.e(TAG,ex.toString());
        }
        return saveObject;
    }

    @Override
    public void recoverFromJson(JSONObject json) {

        super.recoverFromJson(json);
        try {
            // getInt throws when lineType is missing, which skips the interval and leaves it
            // unchanged.
            blv.setLineType(json.getInt(KEY_LINE_TYPE));
            // The current interval is the fallback when the key is missing or unreadable.
            blv.setIntervalValue(getObjectFloat(json,KEY_INTERVAL_VALUE,blv.getIntervalValue()));
        }
        catch (JSONException ex)
        {
            LogUtil.e(TAG,ex.toString());
        }
        // Runs even after a parse failure.
        updateView();
        if(attributeModuleFragment != null)
            attributeModuleFragment.refreshAttribute();
    }

    @Override
    protected int elementType() {
        return 4;
    }

    @Override
    protected int defaultWidth() {
        // The default size is 360 by 20, a wide, thin box.
        return 360;
    }

    @Override
    protected int defaultHeight() {
        return 20;
    }
}
