/*
 * A horizontal strip that rebuilds one equal-width TextView per TabCode whenever the tabs, the
 * text style or the selected page change. It colors the selected tab and draws a bar under it in
 * onDraw. setViewPager records the pager's current page and adds a listener that tracks selection
 * and forwards all three page callbacks to the delegate. Clicking a tab asks the pager to change
 * page, and the selection comes back through that listener.
 */
package com.branetra.shangmenguser.view.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：每个标签一个等宽的文字（有角标时带数字），选中的标签下有指示线；点击标签切换ViewPager，
 * 并把ViewPager的页面变化转给setOnPageChangeListener设置的监听。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Used for both the selected tab's text and the indicator bar.
     */
    private static final int SELECTED_COLOR = 0xff2b8ef3;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Starts empty, so a strip with no list shows no tabs and draws no bar.
     */
    private List<TabCode> tabList = new ArrayList<>();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Index of the selected tab; drives the text colors and where the bar is drawn.
     */
    private int currentPosition;
    private int textSize;
    private int tabTextColor = 0xff999999;
    /**
     * Pixels the bar is inset from each side of the selected tab.
     */
    private int indicatorPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width, so the weighted tabs share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this, the strip may skip onDraw and the bar would not appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabList(List<TabCode> tabList) {
        // The list is held, not copied; after changing counts in it, call updateCount to show
        // them.
        this.tabList = tabList;
        updateCount();
    }

    /**
     * Taken in pixels and applied with COMPLEX_UNIT_PX.
     */
    public void setTextSize(int px) {
        this.textSize = px;
        updateCount();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateCount();
    }

    public void setIndicator_leftAndRight_padding(int padding) {
        this.indicatorPadding = padding;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Read here so the right tab is highlighted before any page change.
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Set before the rebuild, which reads it for colors and the bar.
                currentPosition = position;
                updateCount();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        updateCount();
    }

    /** Draws the tabs again from the list (titles and counts). */
    public void updateCount() {
        // Each call drops and recreates all tab views and their click listeners.
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            final int position = i;
            TabCode tab = tabList.get(i);
            TextView tv = new TextView(getContext());
            String count = tab.getCount();
            // The count shows only when it is neither null, empty nor "0". For example, title A
            // with count 3 reads A(3), and with 0 it reads just A.
            tv.setText(TextUtils.isEmpty(count) || "0".equals(count) ? tab.getTitle() : tab.getTitle() + "(" + count + ")");
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(i == currentPosition ? SELECTED_COLOR : tabTextColor);
            tv.setPadding(20, 0, 20, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; for example, 4 tabs on 360 px
            // get 90 each.
            tabsContainer.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the bar when the selected index has no tab, for example before a list is set.
        if (currentPosition < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentPosition);
            int h = getHeight();
            // A bar 4 px tall on the strip's bottom edge, spanning the tab minus the padding on
            // each side.
            canvas.drawRect(tab.getLeft() + indicatorPadding, h - 4, tab.getRight() - indicatorPadding, h, indicatorPaint);
        }
    }
}
