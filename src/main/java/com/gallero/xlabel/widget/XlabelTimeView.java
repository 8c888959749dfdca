/*
 * Shows the current date and/or time, shifted by a whole-day offset, in a text view on a template
 * page, and rewrites it every second. A Handler reposts one Runnable every 1000 ms until the view
 * is detached, and each tick builds a pattern from dateFormat and timeFormat and formats the
 * shifted clock into btv. Format and offset setters store their value and rebuild the text at
 * once, while style setters change btv and rerun updateView; all of these public setters go
 * through template edit tasks. getJson saves the formats, offset and style, and recoverFromJson
 * restores them before reapplying layout and text.
 */
package com.gallero.xlabel.widget;

import android.os.Handler;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.base.util.DateUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeTimeModuleFragment;
import com.gallero.xlabel.util.LanguageUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName XlabelTimeView
 * @Description 时间对象
 */
public class XlabelTimeView extends BaseControlView {

    /**
     * 显示内容框
     */
    private BaseTextView btv = null;
    /**
     * 时间刷新(每秒刷新一次)
     */
    private Handler handler = null;

    /**
     * 日期格式
     */
    private String dateFormat = "yyyy年MM月dd日";

    /**
     * 时间格式
     */
    private String timeFormat = "hh:mm:ss";

    /**
     * 时间偏移量，如：1表示1天后，-10表示10天前
     */
    private float timeMigration = 0;

    /**
     * 刷新计时器
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends if btv is null. Otherwise each tick redraws the text and reposts
            // itself, so one chain keeps running until its callbacks are removed.
            if (btv != null) {
                updateTimeContent();
                handler.postDelayed(runnable, 1000);
            }
        }
    };


    /**
     * 日期格式
     */
    protected final String KEY_DATE_FORMAT = "dateFormat";

    /**
     * 时间格式
     */
    protected final String KEY_TIME_FORMAT = "timeFormat";

    /**
     * 时间偏移量
     */
    protected final String KEY_TIME_MIGRATION = "timeMigration";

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

    public XlabelTimeView(TemplatePageView tpv) {
        super(tpv);
        btv = ((BaseTextView) findViewById(R.id.btv_content));
        // new Handler() binds to the looper of the constructing thread, so every tick runs on that
        // thread.
        handler = new Handler();
        // Cases 1 and 3 load one string resource and cases 2 and 4 another; the switch only
        // changes dateFormat.
        int language = LanguageUtil.getCurrentLanguage();
        // 按当前语言选择默认日期格式，其他语言保留初始格式
        switch (language) {
            case 1:
                dateFormat = getContext().getString(R.string.timeType1);
                break;
            case 2:
                dateFormat = getContext().getString(R.string.timeType4);
                break;
            case 3:
                dateFormat = getContext().getString(R.string.timeType1);
                break;
            case 4:
                dateFormat = getContext().getString(R.string.timeType4);
                break;
        }
        // The first tick is queued rather than run now, so btv gets its clock text on a later pass
        // of the message loop, while updateView sizes the frame immediately.
        handler.post(runnable);
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a second chain from starting, because the constructor already
        // posted one before the view was attached.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the per-second chain so it no longer keeps writing text after the view leaves the
        // window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_time_view;
    }

    @Override
    public void setContent(String content) {
        // Only delegates to the base. btv keeps showing the clock text, and getContent below
        // returns null regardless of what was set.
        super.setContent(content);
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        // The fragment is kept so recoverFromJson can refresh it after a load.
        attributeModuleFragment = new AttributeTimeModuleFragment();
        return attributeModuleFragment;
    }

    /**
     * 更新时间内容
     */
    private void updateTimeContent() {
        String content = "";
        // An empty pattern, or one of the three none markers, omits the date part. The time part
        // below is dropped by the same markers.
        if (!StringUtil.isEmpty(dateFormat) && !"无".equals(dateFormat) && !"empty".equals(dateFormat) && !"無".equals(dateFormat)) {
            content += dateFormat;
        }
        if (!StringUtil.isEmpty(timeFormat) && !"无".equals(timeFormat) && !"empty".equals(timeFormat) && !"無".equals(timeFormat)) {
            // The time pattern is rewritten in the field itself to match the device 24-hour
            // setting. For example, "hh:mm:ss" becomes "HH:mm:ss" when 24-hour mode is on, and
            // getTimeFormat and getJson then return the rewritten pattern.
            if (DateFormat.is24HourFormat(getContext())) {
                timeFormat = timeFormat.replace("hh", "HH");
            } else {
                timeFormat = timeFormat.replace("HH", "hh");
            }
            // A space is added only when both parts are present, for example a date pattern plus "
            // " plus "HH:mm:ss". If both parts are omitted, the pattern stays empty.
            if (!StringUtil.isEmpty(content)) {
                content += " ";
            }
            content += timeFormat;
        }
        Calendar calendar = Calendar.getInstance();
        // The float offset is truncated toward zero by the cast. For example, 1.9 shifts one day
        // ahead and -1.5 shifts one day back.
        calendar.add(Calendar.DAY_OF_YEAR, (int) timeMigration);
        String nowDate = DateUtil.format(content, calendar.getTimeInMillis());
        btv.setContent(nowDate);
    }

    @Override
    protected void updateView() {
        // Matches the auto-height branch of the text element: the height always wraps the text and
        // only horizontal stretching is allowed, with no switch to a fixed height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btv.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btv.setLayoutParams(layoutParams);
        setControlType(CONTROL_TYPE_H);
        super.updateView();
    }

    /**
     * 设置时间偏移量
     *
     * @param timeMigration
     */
    public void setTimeMigration(final float timeMigration) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                // Format and offset setters store the value and then call updateTimeContent
                // directly, so the text changes now rather than at the next tick. They do not
                // rerun updateView.
                XlabelTimeView.this.timeMigration = timeMigration;
                updateTimeContent();
            }
        });
    }

    /**
     * 设置日期格式
     *
     * @param dateFormat
     */
    public void setDateFormat(final String dateFormat) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                XlabelTimeView.this.dateFormat = dateFormat;
                updateTimeContent();
            }
        });
    }

    /**
     * 设置时间格式
     *
     * @param timeFormat
     */
    public void setTimeFormat(final String timeFormat) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                XlabelTimeView.this.timeFormat = timeFormat;
                updateTimeContent();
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
     * 返回时间偏移量
     *
     * @return
     */
    public float getTimeMigration() {
        return timeMigration;
    }

    /**
     * 返回日期格式
     *
     * @return
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * 返回时间格式
     *
     * @return
     */
    public String getTimeFormat() {
        return timeFormat;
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
        return 500;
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
        return 9;
    }

    @Override
    public JSONObject getJson() {
        // The base fills saveObject with shared fields, and the time and style keys are then added
        // to the same object.
        super.getJson();
        try {
            // The patterns are saved as stored, including any hh/HH rewrite made by
            // updateTimeContent. The offset and style values are written as strings.
            saveObject.put(KEY_DATE_FORMAT, dateFormat);
            saveObject.put(KEY_TIME_FORMAT, timeFormat);
            saveObject.put(KEY_TIME_MIGRATION, String.valueOf(timeMigration));
            saveObject.put(KEY_FONTTYPE, String.valueOf(btv.getFontType()));
            saveObject.put(KEY_TEXTSIZE, String.valueOf(btv.getTextSize()));
            saveObject.put(KEY_H_ALALIGNMENT, String.valueOf(btv.gethAlignment()));
            saveObject.put(KEY_BOLD, String.valueOf(btv.isBold()));
            saveObject.put(KEY_ITALIC, String.valueOf(btv.isItalic()));
            saveObject.put(KEY_UNDERLINE, String.valueOf(btv.isUnderline()));
            saveObject.put(KEY_STRIKETHROUGH, String.valueOf(btv.isStrikethrough()));

        } catch (Exception e) {
            // Only logs; keys put before the failure remain, and the object is still returned.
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
        super.recoverFromJson(jsonObject);
        try {
            // dateFormat, timeFormat and fontType are required. A missing one throws
            // JSONException, which ends the try block and leaves the later fields as they were.
            dateFormat = (jsonObject.getString(KEY_DATE_FORMAT));
            timeFormat = (jsonObject.getString(KEY_TIME_FORMAT));
            // The current offset is passed as getObjectFloat's third argument.
            timeMigration = getObjectFloat(jsonObject, KEY_TIME_MIGRATION, timeMigration);
            btv.setFontType(jsonObject.getInt(KEY_FONTTYPE));
            // hAlignment is optional, and the alignment is left unchanged when it is absent.
            if (jsonObject.has(KEY_H_ALALIGNMENT)) {
                btv.sethAlignment(jsonObject.getInt(KEY_H_ALALIGNMENT));
            }
            btv.setTextSize(getObjectFloat(jsonObject, KEY_TEXTSIZE, btv.getTextSize()));
            btv.setBold(getObjectBoolean(jsonObject, KEY_BOLD));
            btv.setItalic(getObjectBoolean(jsonObject, KEY_ITALIC));
            btv.setUnderline(getObjectBoolean(jsonObject, KEY_UNDERLINE));
            btv.setStrikethrough(getObjectBoolean(jsonObject, KEY_STRIKETHROUGH));
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        updateView();
        // Rebuilds the text so the restored formats and offset show at once, instead of waiting
        // for the next tick.
        updateTimeContent();
        // The refresh is skipped while no attribute panel has been created.
        if (attributeModuleFragment != null) {
            attributeModuleFragment.refreshAttribute();
        }
    }
}
