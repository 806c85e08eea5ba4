/*
 * Shows a PIN as a row of boxes that fill with dots, while the digits live in an EditText laid
 * over them with a transparent background, transparent text and no cursor. The EditText is added
 * after the boxes, so it sits on top and receives touches and key input. initStyle builds the
 * boxes and caps the input length; until it runs, the text array is empty and typing changes
 * nothing on screen. A text watcher redraws the dots after each edit, and getPwdText reads the
 * digits back.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 支付密码输入框：一排方格，每格显示一个圆点，输入落在一个透明的 EditText 里
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText editText;
    private LinearLayout boxes;
    /**
     * Starts empty, so the watcher has nothing to fill before initStyle runs.
     */
    private TextView[] textViews = new TextView[0];

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxes = new LinearLayout(context);
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < textViews.length; i++) {
                    // Box i gets a dot when at least i+1 digits are typed, so deleting clears
                    // boxes from the right.
                    textViews[i].setText(i < s.length() ? "●" : "");
                }
            }
        });
    }

    /**
     * @param bgResId        格子外框
     * @param pwdLength      密码位数
     * @param splitLineWidth 格子之间分隔线宽度（dp）
     * @param splitColorId   分隔线颜色
     * @param pwdColorId     圆点颜色
     * @param pwdSize        圆点大小（sp）
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitColorId, int pwdColorId, int pwdSize) {
        boxes.removeAllViews();
        boxes.setBackgroundResource(bgResId);
        // The length filter stops input at pwdLength, so the watcher never sees more digits than
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Converted to pixels and held at a minimum of 1, so a thin line such as 0.5dp at density
        // 1.5, which is 0.75px, is not truncated to nothing.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        textViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // A divider goes before every box but the first, so 6 boxes get 5 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(getResources().getColor(splitColorId));
                boxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(pwdColorId));
            tv.setTextSize(pwdSize);
            // Zero width with weight 1 shares the row's width equally among the boxes.
            boxes.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            textViews[i] = tv;
        }
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }
}
