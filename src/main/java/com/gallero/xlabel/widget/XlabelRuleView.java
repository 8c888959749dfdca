/*
 * A custom view that draws ruler tick marks along either its width or its height. The constructor
 * fixes its position and size with RelativeLayout margins and sets a 3-pixel black stroke. onDraw
 * spaces ruleSize + 1 ticks evenly and sets each tick's length by its index.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

public class XlabelRuleView extends View {

    /**
     * Passed as ruleType; any value other than these two draws no ticks.
     */
    public static final int RULE_LANDSCAPE = 1; //  horizontal
    public static final int RULE_LONGITUDINAL = 2; //  vertical

    private Paint paint = null;

    /**
     * Number of intervals; onDraw draws ruleSize + 1 ticks including both ends.
     */
    private int ruleSize = 0;

    private int ruleType = RULE_LANDSCAPE;

    public XlabelRuleView(Context context, int left, int top, int width, int height, int ruleSize, int ruleType) {
        super(context);
        // RelativeLayout params carry the left and top offsets as margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        setLayoutParams(layoutParams);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        this.ruleSize = ruleSize;
        this.ruleType = ruleType;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(ruleType==RULE_LANDSCAPE) {
            for(int i=0; i<=ruleSize; i++){
                // Example: ruleSize 20 and width 400 put ticks every 20 pixels.
                float x = ((float)i/ruleSize)*getWidth();
                float y0 = 0;
                // Every 10th tick spans the full height, every 5th the lower two thirds, and the
                // rest the lower third; every tick ends at the bottom edge.
                if(i%10==0){
                    y0 = 0;
                }else if(i%5==0){
                    y0 = getHeight()*1/3f;
                }else{
                    y0 = getHeight()*2/3f;
                }
                // The last tick is pulled back 3 pixels, the stroke width, so it is not drawn at
                // the right edge.
                if(i==ruleSize){
                    x = x-3;
                }
                canvas.drawLine(x, y0, x, getHeight(), paint);
            }
        }
        if(ruleType==RULE_LONGITUDINAL) {
            for(int i=0; i<=ruleSize; i++){
                float y = ((float)i/ruleSize)*getHeight();
                float x0 = 0;
                // Tick lengths follow the same 10th and 5th rule, measured from the right edge
                // across the width.
                if(i%10==0){
                    x0 = 0;
                }else if(i%5==0){
                    x0 = getWidth()*1/3f;
                }else{
                    x0 = getWidth()*2/3f;
                }
                // The last tick moves up 3 pixels so it is not drawn at the bottom edge.
                if(i==ruleSize){
                    y = y-3;
                }
                canvas.drawLine(x0, y, getWidth(), y, paint);
            }
        }
    }
}
