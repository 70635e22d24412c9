package com.android.unicorn.unicornandroid.fragment.home.model;

/**
 * A title and its content, a row of SettingAdapter.
 */
public class Article {

    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
