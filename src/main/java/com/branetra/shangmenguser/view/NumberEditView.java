/*
 * Builds a minus, count, plus row in code and reports taps to a listener without changing the
 * count itself. Each tap passes the current count; the caller decides the new one and calls
 * setNum, which refreshes the text and visibility through show(). Taps beyond the minimum or
 * maximum are ignored.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件 "− n +"。点击只把点击前的数量交给监听者，数量由调用方 setNum 改变；
 * 到最小值时隐藏 "−" 和数量。
 */
public class NumberEditView extends LinearLayout {

    private TextView tvCut, tvNum, tvAdd;
    /**
     * The defaults allow any count from 0 upward.
     */
    private int num = 0, minnum = 0, maxnum = Integer.MAX_VALUE;
    private NumAddOrCutListener listener;

    public NumberEditView(Context context) {
        this(context, null);
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvCut = button("−");
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.CENTER);
        tvNum.setMinWidth(dp(28));
        tvNum.setTextColor(0xff333333);
        tvAdd = button("+");
        addView(tvCut);
        addView(tvNum);
        addView(tvAdd);
        tvCut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback fires at the minimum, so the listener never sees a request to go
                // below it. The plus side works the same way at the maximum.
                if (num > minnum && listener != null)
                    listener.getcutNowNum(num);
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < maxnum && listener != null)
                    listener.getAddNowNum(num);
            }
        });
        show();
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xffffffff);
        tv.setBackgroundColor(0xffc5333d);
        tv.setLayoutParams(new LayoutParams(dp(24), dp(24)));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void show() {
        tvNum.setText(String.valueOf(num));
        // INVISIBLE rather than GONE keeps the plus button in place when the other two vanish.
        int visible = num > minnum ? VISIBLE : INVISIBLE;
        tvCut.setVisibility(visible);
        tvNum.setVisibility(visible);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        show();
    }

    public void setMinnum(int minnum) {
        this.minnum = minnum;
        show();
    }

    /**
     * The maximum only gates taps and is not shown, so no redraw is needed.
     */
    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    /** 商品列表用的黄色按钮 */
    public void setyellowicon() {
        tvCut.setBackgroundColor(0xfff5a623);
        tvAdd.setBackgroundColor(0xfff5a623);
    }

    public void setNumAddOrCutListener(NumAddOrCutListener listener) {
        this.listener = listener;
    }

    public interface NumAddOrCutListener {
        void getAddNowNum(int nowNum);

        void getcutNowNum(int nowNum);
    }
}
