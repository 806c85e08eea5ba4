package com.branetra.pulltorefresh_lib;

/**
 * A content view of PullToRefreshLayout that decides itself when it may be pulled. Other content
 * views may be pulled when they can't scroll further.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
