/*
 * A ScrollView that tells a pull-to-refresh layout when it is at its top or bottom edge. It also
 * reports each new vertical scroll offset to an optional listener.
 */
package com.branetra.shangmenguser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.branetra.pulltorefresh_lib.Pullable;

/**
 * 可下拉刷新、上拉加载的 ScrollView，滚动时报告当前的纵向偏移
 */
public class PullableScrollview extends ScrollView implements Pullable {
    private boolean canPullUp = true;
    private MyOnTouchLisener listener;

    public interface MyOnTouchLisener {
        void onMyTouchLisener(int y);
    }

    public PullableScrollview(Context context) {
        super(context);
    }

    public PullableScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public void setOnMyTouchListener(MyOnTouchLisener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Called on every scroll change, whether driven by touch or not, with the new top
            // offset in pixels.
            listener.onMyTouchLisener(t);
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The view is at the bottom when scrolled at least the child's height minus its own
        // height: child 2000, view 800, scrollY 1200. A view with no child counts as at the
        // bottom.
        return canPullUp && (getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight());
    }
}
