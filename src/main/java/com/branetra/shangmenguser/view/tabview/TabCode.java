/*
 * Read-only title and count for one tab; the strip reads both on every rebuild.
 */
package com.branetra.shangmenguser.view.tabview;

/**
 * 一个标签：标题和角标数（""为无角标）
 */
public class TabCode {
    private String title;
    private String count;

    public TabCode(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
