/*
 * Draws a progress ring. setProgress stores the value and asks for a redraw. onDraw paints a full
 * grey circle, then a white arc over it that runs clockwise from the top for the progress share.
 */
package com.branetra.shangmenguser.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形的图片下载进度（0-100）
 */
public class TasksCompletedView_jindu extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public TasksCompletedView_jindu(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        // The stroke is centered on the oval's edge, so insetting by the stroke width keeps all of
        // it inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0xff666666);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xffffffff);
        // -90 starts the arc at twelve o'clock; progress 25 gives a sweep of 0.25 × 360 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
