/*
 * Draws one outlined or filled black shape, picked by a numeric code and inset to fit the view's
 * bounds. The setters store the border width and fill flag, then updatePaint rebuilds the shared
 * Paint and asks for a redraw. onDraw reads that Paint and the shape code on every pass.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.gallero.xlabel.util.ConvertUtil;

public class BaseShapeView extends View {
    private boolean isFill = false;
    private float borderWidth = 1;
    // 1 = rect, 2 = rounded rect, 3 = oval, 4 = circle
    private int shapeType = 1;
    private Paint paint = new Paint();

    public BaseShapeView(Context context) {
        this(context, null);
    }

    public BaseShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        updatePaint();
    }

    private void updatePaint() {
        // The stored width goes through ConvertUtil.mm2pxWithScale here, so getBorderWidth returns
        // the unconverted value.
        paint.setStrokeWidth(ConvertUtil.mm2pxWithScale(borderWidth));
        if (isFill) {
            // FILL_AND_STROKE keeps the stroke, so a filled shape has the same outer size as an
            // outlined one.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the border stays inside the view bounds
        float w = paint.getStrokeWidth() / 2;
        // Any code other than 1 to 4 draws nothing.
        if (shapeType == 1) {
            canvas.drawRect(w, w, getWidth() - w, getHeight() - w, paint);
        } else if (shapeType == 2) {
            // Below Lollipop, codes 2 and 3 draw nothing, because these float-bounds overloads
            // need that API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(w, w, getWidth() - w, getHeight() - w, 60.0F, 60.0F, paint);
            }
        } else if (shapeType == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawOval(w, w, getWidth() - w, getHeight() - w, paint);
            }
        } else if (shapeType == 4) {
            int x = getWidth() / 2;
            int y = getHeight() / 2;
            // The radius is the smaller half-dimension minus half the stroke, truncated to int.
            // For example, a 200x100 view with a 4 px stroke gives centre (100,50) and radius 50 -
            // 2 = 48.
            int radius = (x > y ? y : x) - (int) w;
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public void setFill(boolean fill) {
        isFill = fill;
        updatePaint();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        updatePaint();
    }

    public void setShapeType(int shapeType) {
        // The Paint does not depend on the shape type, so this only redraws.
        this.shapeType = shapeType;
        invalidate();
    }

    public boolean isFill() {
        return isFill;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getShapeType() {
        return shapeType;
    }
}
