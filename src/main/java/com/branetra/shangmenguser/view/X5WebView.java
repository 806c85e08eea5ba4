/*
 * Subclasses the imported SDK WebView only to supply the two constructors needed to create it in
 * code and to inflate it from a layout.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView，布局中使用
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
