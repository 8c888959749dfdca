package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.gallero.xlabel.config.XlabelData;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.FontDataManager;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;

import java.io.File;
import java.util.Arrays;

/**
 * The drawn barcode of a barcode element: the bars of the chosen type stretched over the view
 * width, and the content as text above or below them.
 */
public class BaseBarcodeView extends View {
    /**
     * Bar and space pattern (N narrow, W wide) of the digits 0-9 in the 2 of 5 codes.
     */
    private static final String[] TWO_OF_FIVE = {"NNWWN", "WNNNW", "NWNNW", "WWNNN", "NNWNW",
            "WNWNN", "NWWNN", "NNNWW", "WNNWN", "NWNWN"};

    private Paint barPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private FontDataManager fontDataManager = new FontDataManager();

    private String content = "123456789012";
    /**
     * The values of XlabelData.getBarcodeTypes: 1 CODE-128 ... 11 CHINA-POST, 13 INDUSTRIAL-25.
     */
    private int barcodeType = 1;
    /**
     * 1: no text, 2: text above, 3: text below, 4: digits below (EAN/UPC)
     */
    private int showText = 3;
    private int fontType = -1;
    /**
     * Text size in pt.
     */
    private float textSize = 9;
    /**
     * true: the text is stretched over the whole barcode width; false: it is centred.
     */
    private boolean horizontalAlignment = false;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean strikethrough = false;

    public BaseBarcodeView(Context context) {
        this(context, null);
    }

    public BaseBarcodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.BLACK);
        updateTextPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // With no text, no height is reserved. Otherwise one line, from ascent to descent, is
        // taken from the bars.
        float textHeight = showText == 1 ? 0 : metrics.descent - metrics.ascent;
        // Text above (2) pushes the bars down. Text below (3, 4) cuts them short at the bottom.
        float barTop = showText == 2 ? textHeight : 0;
        float barBottom = showText == 2 ? getHeight() : getHeight() - textHeight;

        boolean[] modules = encode();
        if (modules != null) {
            // Modules share the width evenly and may be fractional: 95 EAN-13 modules over 300 px
            // are about 3.16 px each.
            float moduleWidth = (float) getWidth() / modules.length;
            // Each run of dark modules is one rectangle, so neighbouring bars leave no seams.
            int start = -1;
            // The loop runs to modules.length inclusive, so a run that reaches the end is still
            // closed and drawn.
            for (int i = 0; i <= modules.length; i++) {
                boolean dark = i < modules.length && modules[i];
                if (dark && start < 0) {
                    start = i;
                } else if (!dark && start >= 0) {
                    canvas.drawRect(start * moduleWidth, barTop, i * moduleWidth, barBottom, barPaint);
                    start = -1;
                }
            }
        }

        if (showText != 1) {
            // ascent is negative, so subtracting it lowers the baseline until the whole line fits
            // below the top edge.
            float baseline = (showText == 2 ? 0 : barBottom) - metrics.ascent;
            float textWidth = textPaint.measureText(content);
            // restore undoes the horizontal scale, so later drawing starts unscaled.
            canvas.save();
            // Stretched, or squeezed when wider than the barcode; otherwise centred.
            if (textWidth > 0 && (horizontalAlignment || textWidth > getWidth())) {
                // Only x is scaled, so the text keeps its height and its drawn width equals the
                // view width.
                canvas.scale(getWidth() / textWidth, 1);
                canvas.drawText(content, 0, baseline, textPaint);
            } else {
                // Half of the leftover width goes on each side: text 200 px wide in a 300 px view
                // starts at 50.
                canvas.drawText(content, (getWidth() - textWidth) / 2, baseline, textPaint);
            }
            canvas.restore();
        }
    }

    /**
     * The bar modules (true = dark) of the content, or null when the type cannot encode it; then
     * only the text is drawn.
     */
    private boolean[] encode() {
        try {
            switch (barcodeType) {
                case 1:
                    return new Code128Writer().encode(content);
                case 2:
                    return new Code39Writer().encode(content);
                case 3:
                    return new Code93Writer().encode(content);
                case 4:
                    return new EAN13Writer().encode(content);
                case 5:
                    return new EAN8Writer().encode(content);
                case 6:
                // Both types use the interleaved 2 of 5 writer, which needs an even number of
                // digits.
                case 7:
                    return new ITFWriter().encode(content);
                case 8:
                    // UPC-A is an EAN-13 with a leading 0.
                    return new EAN13Writer().encode("0" + content);
                case 9:
                    return new UPCEWriter().encode(content);
                case 10:
                    return new CodaBarWriter().encode(content);
                case 11:
                    return encodeTwoOfFive(false);
                case 13:
                    return encodeTwoOfFive(true);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // content that this barcode type cannot hold
        }
        // Also reached for any type without a case, 12 included.
        return null;
    }

    /**
     * Industrial 2 of 5 keeps the digit in the five bars, all spaces narrow (start WWN, stop WNW
     * in bars). China Post uses the matrix form: three bars and two spaces per digit, a narrow
     * space between digits, start NNNN and stop WNN. A wide element is three modules.
     */
    private boolean[] encodeTwoOfFive(boolean industrial) {
        // encode catches this and then draws only the text. Empty content also fails here, since
        // \d+ needs a digit.
        if (!content.matches("\\d+")) {
            throw new IllegalArgumentException("digits only");
        }
        // Elements alternate bar, space, bar ..., beginning with a bar.
        StringBuilder elements = new StringBuilder(industrial ? "WNWNNN" : "NNNN");
        for (int i = 0; i < content.length(); i++) {
            // Without flags, \d matches only ASCII 0-9, so subtracting '0' always yields an index
            // from 0 to 9.
            String pattern = TWO_OF_FIVE[content.charAt(i) - '0'];
            if (industrial) {
                for (int k = 0; k < pattern.length(); k++) {
                    // Each bar is followed by a narrow space, giving ten elements per digit.
                    // Content "1" is 10 + 14 + 9 = 33 modules.
                    elements.append(pattern.charAt(k)).append('N');
                }
            } else {
                // Five elements plus a narrow space make six per digit, an even count, so the next
                // digit again starts on a bar.
                elements.append(pattern).append('N');
            }
        }
        // The stop follows the last digit's trailing space, so it begins on a bar.
        elements.append(industrial ? "WNNNW" : "WNN");

        // No element is wider than 3 modules, so this array always fits. copyOf trims the unused
        // tail.
        boolean[] modules = new boolean[elements.length() * 3];
        int length = 0;
        for (int i = 0; i < elements.length(); i++) {
            int width = elements.charAt(i) == 'W' ? 3 : 1;
            // Even positions are bars, because the elements alternate starting with a bar.
            Arrays.fill(modules, length, length + width, i % 2 == 0);
            length += width;
        }
        return Arrays.copyOf(modules, length);
    }

    /**
     * Size, font and style of the text, as BaseTextView does it.
     */
    private void updateTextPaint() {
        int style = Typeface.NORMAL;
        if (bold && italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else if (italic) {
            style = Typeface.ITALIC;
        }
        // The pt size becomes pixels at the current ratio and scale. After a scale change, the
        // paint keeps its old size until a setter calls this again.
        textPaint.setTextSize(ConvertUtil.pt2pxWithScale(textSize));
        File fontFile = new File(fontDataManager.getFontLocalFilePath(fontType));
        Typeface typeface = fontFile.exists() ? Typeface.createFromFile(fontFile)
                : Typeface.createFromAsset(getContext().getAssets(), "zt_1.ttf");
        textPaint.setTypeface(Typeface.create(typeface, style));
        int flags = TextPaint.ANTI_ALIAS_FLAG;
        if (underline) {
            flags = flags | TextPaint.UNDERLINE_TEXT_FLAG;
        }
        if (strikethrough) {
            flags = flags | TextPaint.STRIKE_THRU_TEXT_FLAG;
        }
        // setFlags replaces every flag, so anti-aliasing is set again together with underline and
        // strike-through.
        textPaint.setFlags(flags);
        invalidate();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // This only redraws. The bars are encoded anew on each draw, so content the type cannot
        // hold simply shows as text.
        invalidate();
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * EAN/UPC types offer no text (1) or digits (4), the others no text, above (2) or below (3):
     * a text choice the new type does not offer becomes its nearest one.
     */
    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
        boolean goods = new XlabelData().isSpecialBarcode(barcodeType);
        // For EAN/UPC, text above or below becomes digits below. For other types, digits becomes
        // text below. No text (1) is kept for both.
        if (goods && (showText == 2 || showText == 3)) {
            showText = 4;
        } else if (!goods && showText == 4) {
            showText = 3;
        }
        invalidate();
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
        updateTextPaint();
    }

    public int getShowText() {
        return showText;
    }

    public void setShowText(int showText) {
        this.showText = showText;
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTextPaint();
    }

    public boolean isHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(boolean horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        invalidate();
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        updateTextPaint();
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        updateTextPaint();
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
        updateTextPaint();
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
        updateTextPaint();
    }
}
