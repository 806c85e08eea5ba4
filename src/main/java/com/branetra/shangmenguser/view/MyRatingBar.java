/*
 * Draws five stars in a row, greying each one and painting a gold part over it in proportion to
 * the mark. When clickable, it turns a touch position into a new mark. The star size is the view's
 * height and each gap is half of it, matching the width onMeasure asks for. Both touches and
 * callers go through setStarMark, which clamps the mark and may round it up.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：显示分数，可点击时按触摸位置打分
 */
public class MyRatingBar extends View {
    private static final int COUNT = 5;
    private float starMark;
    private boolean canClick;
    private boolean integerMark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public MyRatingBar(Context context) {
        super(context);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0, Math.min(COUNT, mark));
        // In integer mode a mark of 2.3 becomes 3. The mode is applied only when a mark is set,
        // not to the mark already stored.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        // The width is five stars plus four half-star gaps, seven sizes in all: at density 2, size
        // 28 gives 196 by 28.
        setMeasuredDimension(resolveSize(size * COUNT + size / 2 * (COUNT - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = size / 2;
        for (int i = 0; i < COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // This is the share of star i to fill: for a mark of 2.5, stars 0 and 1 are full, star
            // 2 is half, and the rest are empty.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                int save = canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(0xFFFFA000);
                canvas.drawPath(star, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, r = size / 2, ri = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // The ten points lie 36 degrees apart, starting from the top, and alternate between
            // the outer radius and an inner one at 40 percent.
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : ri;
            float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClick) {
            return super.onTouchEvent(event);
        }
        float size = getHeight();
        // Each star plus its gap spans 1.5 sizes. With height 40, a touch at x=70 inside the
        // second star gives (70+20)/60 = 1.5.
        setStarMark((event.getX() + size / 2) / (size * 1.5f));
        return true;
    }
}
