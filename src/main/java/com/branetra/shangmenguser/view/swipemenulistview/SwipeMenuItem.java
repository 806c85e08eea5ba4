/*
 * Holds one menu entry's look: background, width, title, title size and title color. Each is set
 * before the row is built and read when its button is made. Unset numbers stay 0.
 */
package com.branetra.shangmenguser.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    /**
     * Width in pixels. The menu's full width is the sum of these, and a row opens by scrolling
     * that far.
     */
    private int width;
    /**
     * Read as scaled pixels (sp) when the button's text is sized.
     */
    private int titleSize;
    private int titleColor;
    private String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
