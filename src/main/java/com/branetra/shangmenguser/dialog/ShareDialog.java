/*
 * Bottom, full-width share panel. Each of the four targets closes the panel and reports its index
 * to MyClick.onShare. Cancel only closes.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branetra.shangmenguser.R;

/**
 * 分享面板：0 微信，1 朋友圈，2 QQ，3 QQ空间
 */
public class ShareDialog extends Dialog {
    MyClick click;

    public interface MyClick {
        void onShare(int position);
    }

    public ShareDialog(Activity activity, MyClick click) {
        super(activity, R.style.TransDialog);
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Array order defines the reported index: tv_wechat is 0 and tv_zone is 3. Reordering the
        // array changes what onShare receives.
        int[] ids = {R.id.tv_wechat, R.id.tv_circle, R.id.tv_qq, R.id.tv_zone};
        for (int i = 0; i < ids.length; i++) {
            // A final copy per iteration gives each listener its own index.
            final int position = i;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // No null check on click, so the constructor must receive a listener.
                    click.onShare(position);
                }
            });
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
