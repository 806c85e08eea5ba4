/*
 * Pairs a rating tag title with whether it is selected; select is public and mutable.
 */
package com.branetra.shangmenguser.model;

/**
 * 可选的评价标签
 */
public class SelectMark {
    public String title;
    public boolean select;

    public SelectMark(String title, boolean select) {
        this.title = title;
        this.select = select;
    }
}
