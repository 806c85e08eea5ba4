/*
 * Clips the ImageView's drawing to a circle, or to a rounded rectangle once a corner radius has
 * been set. The shape is rebuilt on every draw from the current size.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像；setRectAdius 之后为圆角矩形（半径单位 dp）
 */
public class CircleImagView extends ImageView {
    /**
     * A negative value means a circle; setRectAdius stores the radius already converted to pixels.
     */
    private float radius = -1;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CircleImagView(Context context) {
        super(context);
    }

    public CircleImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(float radius) {
        this.radius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (radius < 0) {
            // The circle is centred and its diameter is the shorter side, so a 100×60 view shows a
            // 60px circle.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip from affecting anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
