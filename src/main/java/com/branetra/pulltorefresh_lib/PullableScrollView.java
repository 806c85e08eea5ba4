/*
 * A ScrollView for PullToRefreshLayout: pull-down depends on its scroll position and pull-up on
 * whether it can scroll further down. setCanPullUp(false) blocks pull-up alone.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {

    private boolean canPullUp = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // Pull-down is allowed when the scroll offset is zero or less.
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        return canPullUp && !canScrollVertically(1);
    }
}
