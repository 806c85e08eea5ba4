/*
 * Callback that adds items to the empty menu it is given, once for each new row view.
 */
package com.branetra.shangmenguser.view.swipemenulistview;

/**
 * 为每一行建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
