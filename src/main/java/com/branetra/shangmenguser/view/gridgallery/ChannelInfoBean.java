/*
 * Holds one grid cell's id, name and icon URL plus an optional click listener. GridViewGallery
 * reads these to draw the cell and calls the listener with the cell's index across all pages.
 */
package com.branetra.shangmenguser.view.gridgallery;

/**
 * GridViewGallery 的一格：分类的 id、名称和图标
 */
public class ChannelInfoBean {
    private int id;
    private String name;
    private String iconUrl;
    /**
     * Null by default; a cell without a listener ignores taps.
     */
    private onGridViewItemClickListener onClickListener;

    public interface onGridViewItemClickListener {
        void ongvItemClickListener(int position);
    }

    public ChannelInfoBean(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public onGridViewItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(onGridViewItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
