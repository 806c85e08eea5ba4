/*
 * Draws a check mark as two stroked lines placed in proportion to the view's size, so it scales
 * with any width and height.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 刷新成功的对勾
 */
public class SuccessView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff4caf50);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp, so 8 px at density 2.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // For a 100 by 100 view, the lines run from (20,50) to (42,72) and on to (80,30).
        canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.72f, paint);
        canvas.drawLine(w * 0.42f, h * 0.72f, w * 0.8f, h * 0.3f, paint);
    }
}
