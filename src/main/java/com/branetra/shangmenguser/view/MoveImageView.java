/*
 * An ImageView that an ObjectAnimator moves through the property name mPointF, which resolves to
 * setMPointF. Each value places the view at that x and y in its parent.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

/**
 * 加入购物车时飞向购物车的小球，ObjectAnimator 通过 "mPointF" 属性移动它
 */
public class MoveImageView extends ImageView {

    public MoveImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
