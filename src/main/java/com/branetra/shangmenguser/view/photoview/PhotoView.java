/*
 * An ImageView that passes every touch to a pinch detector and to a tap detector. Pinching sets a
 * zoom kept between 1 and 4, and a double tap toggles it. A single tap clicks the given button,
 * and a long press becomes a long click. Zoom scales the whole view about its pivot, which is its
 * center unless one is set.
 */
package com.branetra.shangmenguser.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 可双指缩放的图片；单击时点击传入的按钮（浏览页用它关闭），双击在原大和两倍之间切换
 */
public class PhotoView extends ImageView {

    private final Button btn;
    /**
     * Current zoom factor, shared by pinch and double tap; 1 means unzoomed.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, Button btn) {
        super(context);
        this.btn = btn;
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so it is multiplied in. For
                // example, scale 3.5 times factor 1.3 gives 4.55, which is clamped to 4.
                zoom(Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())));
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (PhotoView.this.btn != null)
                    PhotoView.this.btn.performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, even 1.1 from a small pinch, resets to 1; at exactly 1 it
                // jumps to 2.
                zoom(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    private void zoom(float to) {
        scale = to;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the whole gesture coming to this
        // view, so the later moves and the up reach them.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
