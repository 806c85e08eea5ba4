/*
 * Shows a titleless dialog whose single image loops through four frames; a Handler message that
 * reposts itself drives the loop, onStart restarts it and onStop cancels it.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.branetra.shangmenguser.R;

public class RadioDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_radio);
        img = (ImageView) findViewById(R.id.img_status);
        // onStart runs after onCreate and finds this message pending, so only one loop starts.
        handler.sendEmptyMessage(0);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        this.getWindow().setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checking for a pending message prevents a second loop that would double the frame rate.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        // Removing every pending message ends the loop while the dialog is hidden.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    Activity activity;
    ImageView img;

    public RadioDialog(Activity activity) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
    }

    /**
     * Starting at 1 makes the first frame ic_radio_1; status % 4 then runs 1, 2, 3, 0, showing
     * frames 1 to 4 in order.
     */
    int status = 1;
    // Cycles through the four frames every 500 ms
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (status % 4) {
                case 0:
                    img.setImageResource(R.mipmap.ic_radio_4);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.ic_radio_1);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.ic_radio_2);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.ic_radio_3);
                    break;
            }
            status++;
            handler.sendEmptyMessageDelayed(0,500);
        }
    };
}
