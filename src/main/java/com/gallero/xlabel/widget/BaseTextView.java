/*
 * Draws one block of text: the set content, or a placeholder while the content is empty, with
 * configurable font, size, style, spacing and alignment. Each style setter stores its value, then
 * either rebuilds the shared TextPaint through updateTextPaint or directly requests a new layout
 * and redraw. onMeasure sizes the view from the measured text and builds a StaticLayout plus a
 * vertical offset. onDraw rebuilds the layout against the final view width, then moves, scales and
 * draws it on the canvas. onDraw reads the alignment and offset that onMeasure stores, so a
 * measure pass must come before drawing.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.FontDataManager;

import java.io.File;

/**
 * 文本视图基类
 *
 */
public class BaseTextView extends View {
    /**
     * 文字画笔
     */
    private TextPaint textPaint = null;
    /**
     * 字体数据管理器
     */
    private FontDataManager fontDataManager = null;
    /**
     * 内容文本
     */
    private String content = "";
    /**
     * 默认内容文本
     */
    private String defaultContent = "";
    /**
     * 字词、字符间隔
     */
    private float wordSpace = 0;
    /**
     * 行间距
     */
    private float linesSpace = 1;
    /**
     * 是否自动换行
     */
    private boolean lineWrap = true;
    /**
     * 字体
     */
    private int fontType = -1;
    /**
     * 是否加粗显示
     */
    private boolean bold = false;
    /**
     * 是否斜体显示
     */
    private boolean italic = false;
    /**
     * 是否下划线显示
     */
    private boolean underline = false;
    /**
     * 是否删除线显示
     */
    private boolean strikethrough = false;
    /**
     * 字体大小，单位：pt
     */
    private float textSize = 9;
    /**
     * 内容水平对齐
     * 1：左对齐，2：居中，3：右对齐，4：拉伸对齐
     */
    private int hAlignment = 1;
    /**
     * 内容垂直对齐
     * 1：顶端对齐，2：居中，3：底端对齐，4：拉伸对齐
     */
    private int vAlignment = 1;
    /**
     * 内容排版
     */
    private StaticLayout staticLayout = null;
    /**
     * 内容偏移位置
     */
    private int staticLayoutOffset = 0;
    /**
     * 内容宽度
     */
    private int staticLayoutWidth = 0;
    /**
     * 内容布局对齐方式
     */
    private Layout.Alignment layoutAlignment = null;

    /**
     * Replaces the placeholder loaded from resources in the constructor. It is used only while
     * content is empty, and it takes effect on the next measure or draw pass because nothing is
     * requested here.
     */
    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        // These flags are later overwritten by updateTextPaint, which keeps anti-aliasing and adds
        // the underline or strike-through bits.
        textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        fontDataManager = new FontDataManager();
        defaultContent = getResources().getString(R.string.doubleClickEditContent);
        // Runs last because it reads both the paint and the font manager created above, and it
        // applies the default size, font and flags.
        updateTextPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Same fallback as onMeasure and getSaveContent, so the placeholder is what gets drawn
        // when content is empty.
        String newContent = StringUtil.isEmpty(content) ? defaultContent : content;
        // The layout is as wide as the text on one line. It is capped to the view width only when
        // wrapping is on, which makes StaticLayout break lines. With wrapping off, a long text
        // keeps its full width.
        staticLayoutWidth = (int) textPaint.measureText(newContent);
        if (lineWrap && staticLayoutWidth > getWidth()) {
            staticLayoutWidth = getWidth();
        }
        // linesSpace is StaticLayout's line-spacing multiplier, and 10.0F is extra spacing added
        // per line. layoutAlignment is the value stored by the last onMeasure pass.
        staticLayout = new StaticLayout(newContent, textPaint, staticLayoutWidth, layoutAlignment, linesSpace, 10.0F, false);
        // Squeezes an over-wide layout horizontally to fit. For example, a 250 px line in a 200 px
        // view scales x by 0.8 while y stays 1.
        if (getWidth() < staticLayout.getWidth()) {
            float ratio = (float) getWidth() / staticLayout.getWidth();
            canvas.scale(ratio, 1);
        }
        // Shifts the text down by the offset that onMeasure reserved, matching the extra 2 *
        // offset added to the measured height. Later vertical translations add to this shift.
        canvas.translate(0, staticLayoutOffset);
        switch (hAlignment) {
            case 1:
                canvas.translate(0, 0);
                break;
            case 2:
                // Centring uses integer division, so a 200 px view with a 151 px layout shifts
                // right by 24 px.
                if (getWidth() > staticLayout.getWidth()) {
                    canvas.translate((getWidth() - staticLayout.getWidth()) / 2, 0);
                }
                break;
            case 3:
                if (getWidth() > staticLayout.getWidth()) {
                    // Right alignment moves the layout so its right edge meets the view's right
                    // edge. It acts only when there is spare width.
                    canvas.translate(getWidth() - staticLayout.getWidth(), 0);
                }
                break;
            case 4:
                if (getWidth() > staticLayout.getWidth()) {
                    // Stretch widens the text to fill the view: a 120 px layout in a 240 px view
                    // scales x by 2. Like the other cases, it acts only when the view is wider
                    // than the layout.
                    float ratio = (float) getWidth() / staticLayout.getWidth();
                    canvas.scale(ratio, 1);
                }
                break;
        }
        switch (vAlignment) {
            case 1:
                canvas.translate(0, 0);
                break;
            case 2:
                if (getHeight() > staticLayout.getHeight()) {
                    // The view height is compared with the layout height alone, and the offset
                    // applied earlier is added on top of this shift.
                    canvas.translate(0, (getHeight() - staticLayout.getHeight()) / 2);
                }
                break;
            case 3:
                if (getHeight() > staticLayout.getHeight()) {
                    canvas.translate(0, getHeight() - staticLayout.getHeight());
                }
                break;
            case 4:
                if (getHeight() > staticLayout.getHeight()) {
                    // Stretch scales y so the layout height fills the view, e.g. a 50 px layout in
                    // a 100 px view scales by 2.
                    float ratio = (float) getHeight() / staticLayout.getHeight();
                    canvas.scale(1, ratio);
                }
                break;
        }

        // Draws in the coordinate space built by the translations and scales above.
        staticLayout.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the text on a single line, whether it is the content or the
        // placeholder.
        String newContent = StringUtil.isEmpty(content) ? defaultContent : content;
        float newContentWidth = textPaint.measureText(newContent);

        //获得宽度
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an exact width spec, padding is added on top of the given size. Otherwise the width
        // is the one-line text width plus padding, e.g. 150 px of text with 8 px on each side
        // gives 166.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize + getPaddingLeft() + getPaddingRight();
        } else {
            width = (int) (getPaddingLeft() + getPaddingRight() + newContentWidth);
        }

        // Text is always laid out start-aligned. Horizontal alignment is done later in onDraw by
        // translating or scaling the canvas.
        layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
        staticLayoutWidth = (int) newContentWidth;
        // Here the wrap width is the computed view width, including padding. onDraw recomputes it
        // against getWidth().
        if (lineWrap && staticLayoutWidth > width) {
            staticLayoutWidth = width;
        }
        staticLayout = new StaticLayout(newContent, textPaint, staticLayoutWidth, layoutAlignment, linesSpace, 10.0F, false);
        //按字体大小的比例计算内容偏移
        staticLayoutOffset = Math.round(textPaint.getTextSize() * 0.13f);

        //获得高度
        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height of zero is handled like wrap content, so the height comes from the
        // layout instead.
        if (mode == MeasureSpec.EXACTLY && size != 0) {
            height = size + getPaddingTop() + getPaddingBottom();
        } else {
            // The offset is reserved both above and below the laid-out text.
            float newStaticLayoutHeight = staticLayout.getHeight() + (2 * staticLayoutOffset);
            height = (int) (getPaddingTop() + getPaddingBottom() + newStaticLayoutHeight);
        }

        //保存测量后的宽高
        setMeasuredDimension(width, height);
    }

    /**
     * 更新文本画笔
     */
    private void updateTextPaint() {
        //字体样式
        int style = Typeface.NORMAL;
        // Bold and italic combine into one Typeface style, and with neither set the style stays
        // NORMAL.
        if (bold && italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else if (italic) {
            style = Typeface.ITALIC;
        }
        // textSize is stored in points and converted to pixels through ConvertUtil before it
        // reaches the paint.
        textPaint.setTextSize(ConvertUtil.pt2pxWithScale(textSize));//字体大小
        String fontFilePath = fontDataManager.getFontLocalFilePath(fontType);
        Typeface typeface;
        File fontFile = new File(fontFilePath);
        // A font file found on disk for fontType is used. When that file is missing, the bundled
        // asset zt_1.ttf is loaded instead. Each call creates a new Typeface.
        if (fontFile.exists()) {
            typeface = Typeface.createFromFile(fontFile);
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "zt_1.ttf");
        }
        textPaint.setTypeface(Typeface.create(typeface, style));//字体以及样式
        // Starts from anti-aliasing alone, so turning underline or strike-through off clears its
        // bit.
        int flags = TextPaint.ANTI_ALIAS_FLAG;
        if (underline) {
            flags = flags | TextPaint.UNDERLINE_TEXT_FLAG;
        }
        if (strikethrough) {
            flags = flags | TextPaint.STRIKE_THRU_TEXT_FLAG;
        }
        textPaint.setFlags(flags);//划线/删除线
        //字间距，API 21及以上才能设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setLetterSpacing takes ems and exists only from API 21, so on older devices
            // wordSpace has no visible effect.
            textPaint.setLetterSpacing(wordSpace);
        }
        // Size, font and spacing all change the text's width and height, so a new measure pass is
        // needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置文本内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        // Content changes the measured width and height, so both layout and redraw are requested.
        this.content = content;
        requestLayout();
        invalidate();
    }

    /**
     * 设置字词、字符间隔
     *
     * @param wordSpace 字词、字符间隔
     */
    public void setWordSpace(float wordSpace) {
        this.wordSpace = wordSpace;
        // updateTextPaint applies the value to the paint and also requests layout and redraw.
        updateTextPaint();
    }

    /**
     * 设置行间距
     *
     * @param linesSpace 行间距
     */
    public void setLinesSpace(float linesSpace) {
        this.linesSpace = linesSpace;
        // Spacing changes the measured height, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否自动换行
     *
     * @param lineWrap 是否自动换行
     */
    public void setLineWrap(boolean lineWrap) {
        this.lineWrap = lineWrap;
        // Only a redraw is requested here. onDraw recomputes the wrap width itself, while the
        // measured size changes on the next layout pass.
        invalidate();
    }

    /**
     * 设置字体
     *
     * @param fontType 字体
     */
    public void setFontType(int fontType) {
        this.fontType = fontType;
        // The font file path is looked up again for the new type, falling back to the bundled
        // font.
        updateTextPaint();
    }

    /**
     * 设置字体大小，单位：pt
     *
     * @param textSize 字体大小，单位：pt
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTextPaint();
    }

    /**
     * 设置内容水平对齐
     * 1：左对齐，2：居中，3：右对齐，4：拉伸对齐
     *
     * @param hAlignment 内容水平对齐
     */
    public void sethAlignment(int hAlignment) {
        // Values other than 1 to 4 match no case in onDraw, so the text stays at the left edge.
        this.hAlignment = hAlignment;
        requestLayout();
        invalidate();
    }

    /**
     * 设置内容垂直对齐
     * 1：顶端对齐，2：居中，3：底端对齐，4：拉伸对齐
     *
     * @param vAlignment 内容垂直对齐
     */
    public void setvAlignment(int vAlignment) {
        // Values other than 1 to 4 match no case in onDraw, so the text stays at the top.
        this.vAlignment = vAlignment;
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否加粗显示
     *
     * @param bold 是否加粗显示
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        updateTextPaint();
    }

    /**
     * 设置是否斜体显示
     *
     * @param italic 是否斜体显示
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
        updateTextPaint();
    }

    /**
     * 设置是否下划线显示
     *
     * @param underline 是否下划线显示
     */
    public void setUnderline(boolean underline) {
        this.underline = underline;
        updateTextPaint();
    }

    /**
     * 设置是否删除线显示
     *
     * @param strikethrough 是否删除线显示
     */
    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
        updateTextPaint();
    }

    /**
     * 获取内容
     *
     * @return 内容文本
     */
    public String getContent() {
        // Returns the raw content, which may be empty. getSaveContent returns the text that is
        // actually shown.
        return content;
    }

    /**
     * 获取保存内容
     *
     * @return 保存内容文本
     */
    public String getSaveContent() {
        // Falls back to the placeholder whenever StringUtil.isEmpty reports the content as empty.
        return StringUtil.isEmpty(content) ? defaultContent : content;
    }

    /**
     * 获取字词、字符间隔
     */
    public float getWordSpace() {
        return wordSpace;
    }

    /**
     * 获取行间距
     */
    public float getLinesSpace() {
        return linesSpace;
    }

    /**
     * 获取是否自动换行
     */
    public boolean isLineWrap() {
        return lineWrap;
    }

    /**
     * 获取字体
     */
    public int getFontType() {
        return fontType;
    }

    /**
     * Returns points, not the pixel size set on the paint.
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 获取内容水平对齐
     * 1：左对齐，2：居中，3：右对齐，4：拉伸对齐
     *
     * @return 内容水平对齐
     */
    public int gethAlignment() {
        return hAlignment;
    }

    /**
     * 获取内容垂直对齐
     * 1：顶端对齐，2：居中，3：底端对齐，4：拉伸对齐
     *
     * @return 内容垂直对齐
     */
    public int getvAlignment() {
        return vAlignment;
    }

    /**
     * 获取是否加粗显示
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * 获取是否斜体显示
     */
    public boolean isItalic() {
        return italic;
    }

    /**
     * 获取是否下划线显示
     */
    public boolean isUnderline() {
        return underline;
    }

    /**
     * 获取是否删除线显示
     */
    public boolean isStrikethrough() {
        return strikethrough;
    }


    /**
     * 获取内容布局
     */
    public StaticLayout getStaticLayout() {
        // Returns the layout built by the most recent measure or draw pass, or null before the
        // first one.
        return this.staticLayout;
    }

}
