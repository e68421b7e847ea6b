/*
 * Gson model for one block of the native home page. MainActivity parses a JSON array of these, and
 * the adapters read its fields; any field missing from the JSON stays null or 0.
 */
package com.obdara.app.modes;

import java.util.List;

/**
 * 原生首页的一个区块
 */
public class MainData {
    private String type;
    /**
     * Row height in dp for ImageRowAdapter; 0 or less keeps the layout's own height.
     */
    private int height;
    private int num;
    /**
     * The items of this block; null when the JSON omits list.
     */
    private List<MainItem> list;
    private String title;
    private String titlecolor;
    private int titlesize;
    private String subtitle;
    private String subtitlecolor;
    private int subtitlesize;
    private String imgleft;
    private String imgright;

    public String getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public int getNum() {
        return num;
    }

    public List<MainItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public int getTitlesize() {
        return titlesize;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitlecolor() {
        return subtitlecolor;
    }

    public int getSubtitlesize() {
        return subtitlesize;
    }

    public String getImgleft() {
        return imgleft;
    }

    public String getImgright() {
        return imgright;
    }
}
