/*
 * Cycles through a list of strings in a TextSwitcher, one at a time, using a Handler that reposts
 * a Runnable while scrolling is on. setText with style values must run first so the switcher gets
 * its factory and text views. setAnimTime supplies the slide-up animations, and setTextList
 * replaces the strings. startAutoScroll and stopAutoScroll start and cancel the Runnable chain.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的文字（优惠活动轮播）：每条停留 textStillTime 毫秒，再用 animTime 毫秒向上换成下一条
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float textSize = 12;
    private int padding = 2;
    private int textColor = 0xff333333;
    private long animTime = 500, stillTime = 3000;
    private final List<String> textList = new ArrayList<>();
    /**
     * A value of -1 means nothing has been shown yet, so the next step shows item 0.
     */
    private int current = -1;
    private boolean scrolling;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // The index wraps around: with three items, index 2 goes to 0.
                current = (current + 1) % textList.size();
                setText(textList.get(current));
            }
            if (scrolling)
                handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // Guarded so the factory and its views are created only once; later calls store the style,
        // but the existing text views keep theirs.
        if (getChildCount() == 0)
            setFactory(this);
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        // New text enters from one full height below and the old text leaves one height upward,
        // both over animTime.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        current = -1;
    }

    public void startAutoScroll() {
        // Removing any pending run first keeps repeated starts from running two chains at once.
        handler.removeCallbacks(next);
        scrolling = true;
        // Right after setTextList the first item appears at once; otherwise the current item stays
        // for stillTime before the next one.
        if (current < 0)
            handler.post(next);
        else
            handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return tv;
    }
}
