/*
 * Drives a verification-code button through a countdown: while it runs, the TextView is disabled,
 * greyed and shows the seconds left; on finish it is re-enabled with a retry label and an accent
 * color. The caller builds it with the total time and tick interval, then calls start().
 */
package com.branetra.shangmenguser.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimerUtils extends CountDownTimer {
    private VerifyCodeTimerUtils verifyCodeTimerUtils;
    private TextView mTextView;

    public VerifyCodeTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clicks stay disabled on every tick until onFinish turns them back on.
        mTextView.setClickable(false);
        // Adding 100 ms before the integer division makes ticks that land a little under a whole
        // second round up: 59950 ms gives (59950+100)/1000 = 60秒. Below 900 ms the count is held
        // at 1秒 rather than 0.
        mTextView.setText((millisUntilFinished + 100) / 1000 >= 1 ? (millisUntilFinished + 100) / 1000 + "秒" : 1 + "秒");
        mTextView.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.parseColor("#EF7512"));
    }
}
