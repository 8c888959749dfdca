package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gallero.xlabel.util.ConvertUtil;

/**
 * The drawn line of a line element: a bar as long as the view is wide and as thick as it is high.
 */
public class BaseLineView extends View {
    // 1 = solid, 2 = dashed (see XlabelData.getLineType)
    private int lineType = 1;
    // dash and gap length of a dashed line, in mm
    private float intervalValue = 1.0f;
    private Paint paint = new Paint();

    public BaseLineView(Context context) {
        this(context, null);
    }

    public BaseLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only 1 draws a solid line. Any other value, not just 2, draws dashed.
        if (lineType == 1) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            // Dashes and gaps of the same length; at least one pixel, so a 0 mm interval still draws.
            int dash = Math.max(1, ConvertUtil.mm2pxWithScale(intervalValue));
            // Each step spans one dash and one gap. With a 4 px dash, bars cover 0–4, 8–12, 16–20
            // and so on.
            for (int x = 0; x < getWidth(); x += dash * 2) {
                // The last bar is cut at the view's right edge, so it can be shorter than a dash.
                canvas.drawRect(x, 0, Math.min(x + dash, getWidth()), getHeight(), paint);
            }
        }
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public void setIntervalValue(float intervalValue) {
        this.intervalValue = intervalValue;
        invalidate();
    }

    public int getLineType() {
        return lineType;
    }

    public float getIntervalValue() {
        return intervalValue;
    }
}
