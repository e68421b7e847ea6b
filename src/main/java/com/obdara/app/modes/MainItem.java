/*
 * Gson model for one item in a MainData block. When the item is clicked, MainActivity opens link
 * in WebActivity with title as the page title.
 */
package com.obdara.app.modes;

import java.util.List;

/**
 * 原生首页区块中的一项，点击后打开 link
 */
public class MainItem {
    private String title;
    private int titlesize;
    private String titlecolor;
    private String imgurl;
    /**
     * width and height are strings here, unlike the int sizes in the other models.
     */
    private String width;
    private String height;
    private List<NativeItemInfo> titles;
    private String link;

    public String getTitle() {
        return title;
    }

    public int getTitlesize() {
        return titlesize;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public List<NativeItemInfo> getTitles() {
        return titles;
    }

    public String getLink() {
        return link;
    }
}
