// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry serves: a bottom
// dialog with a title bar (cancel, title, submit) and one or two linked NumberPicker columns; submit
// reports the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        /**
         * This stub shows only two columns, so options3 is always 0 here; the library's
         * OptionsPickerView has a third wheel and reports that wheel's chosen row in this
         * argument.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "OK", cancelText = "Cancel", titleText = "";
        private int subCalSize = 15, titleSize = 16, contentTextSize = 16;
        private int titleColor = 0xff333333, submitColor = 0xff2e52e6, cancelColor = 0xff2e52e6;
        private int titleBgColor = 0xfffafafa, bgColor = 0xffffffff, textColorCenter = 0xff333333;
        private boolean linkage = true, cancelable = true;
        private String[] labels = {"", "", ""};
        private boolean[] cyclic = {false, false, false};
        private int[] selectOptions = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) { submitText = text; return this; }

        public Builder setCancelText(String text) { cancelText = text; return this; }

        public Builder setTitleText(String text) { titleText = text; return this; }

        public Builder setSubCalSize(int size) { subCalSize = size; return this; }

        public Builder setTitleSize(int size) { titleSize = size; return this; }

        public Builder setTitleColor(int color) { titleColor = color; return this; }

        public Builder setSubmitColor(int color) { submitColor = color; return this; }

        public Builder setCancelColor(int color) { cancelColor = color; return this; }

        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }

        public Builder setBgColor(int color) { bgColor = color; return this; }

        public Builder setContentTextSize(int size) { contentTextSize = size; return this; }

        public Builder setTextColorCenter(int color) { textColorCenter = color; return this; }

        /** With linkage, the second column shows the list of the first column's chosen row. */
        public Builder setLinkage(boolean linkage) { this.linkage = linkage; return this; }

        /** Text appended to every item of each column. */
        public Builder setLabels(String label1, String label2, String label3) {
            // Only the first two labels ever reach a column in this stub; the third is stored but
            // has no wheel, unlike the library, where it labels the third wheel.
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            // The third flag is ignored here because this stub has no third column.
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            // The third index is ignored here; the library uses it to preselect its third wheel.
            selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        this.b = builder;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * This stub takes at most two lists; the library also has a setPicker overload that takes a
     * third, nested list for its third wheel.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void show() {
        final Context context = b.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(b.titleBgColor);
        Button cancel = barButton(context, b.cancelText, b.cancelColor);
        TextView title = new TextView(context);
        title.setText(b.titleText);
        title.setTextSize(b.titleSize);
        title.setTextColor(b.titleColor);
        title.setGravity(Gravity.CENTER);
        final Button submit = barButton(context, b.submitText, b.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final Wheel wheel1 = wheel(context, 0);
        final Wheel wheel2 = wheel(context, 1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        fill(wheel1, options1Items, 0, b.selectOptions[0]);
        fill(wheel2, column2(wheel1.getValue()), 1, b.selectOptions[1]);
        wheel1.onChange = new Runnable() {
            @Override
            public void run() {
                if (b.linkage) {
                    fill(wheel2, column2(wheel1.getValue()), 1, 0);
                }
            }
        };

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (b.listener != null && options1Items != null && !options1Items.isEmpty()) {
                    int option1 = wheel1.getValue();
                    List<?> items2 = column2(option1);
                    int option2 = items2 == null ? 0 : Math.min(wheel2.getValue(), items2.size() - 1);
                    b.listener.onOptionsSelect(option1, Math.max(0, option2), 0, submit);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(b.bgColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<?> column2(int option1) {
        if (options2Items == null || options2Items.isEmpty()) {
            return null;
        }
        int row = b.linkage ? option1 : 0;
        return row < options2Items.size() ? options2Items.get(row) : null;
    }

    private Button barButton(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(b.subCalSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** A column that tells onChange when its row changes, by a swipe or by setValue. */
    private static class Wheel extends NumberPicker implements NumberPicker.OnValueChangeListener {
        Runnable onChange;

        Wheel(Context context) {
            super(context);
            setOnValueChangedListener(this);
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (old != getValue()) {
                onValueChange(this, old, getValue());
            }
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (onChange != null) {
                onChange.run();
            }
        }
    }

    private Wheel wheel(Context context, int column) {
        Wheel picker = new Wheel(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextSize(b.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        picker.setTextColor(b.textColorCenter);
        picker.setTag(column);
        return picker;
    }

    /** Shows the items of one column (hidden when it has none) and selects the given row. */
    private void fill(NumberPicker picker, List<?> items, int column, int selected) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            texts[i] = text + (b.labels[column] == null ? "" : b.labels[column]);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(b.cyclic[column]);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        picker.setVisibility(View.VISIBLE);
    }
}
