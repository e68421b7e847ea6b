/*
 * Gson model for one button on the native member page, parsed by MainActivity from a JSON array. A
 * click opens link with txt as the page title. Fields absent from the JSON stay null or 0.
 */
package com.obdara.app.modes;

/**
 * 原生会员页的一个按钮，点击后打开 link
 */
public class MemberDecorate1 {
    private String img;
    private int width;
    private int height;
    private String badge;
    private String txt;
    private int size;
    private String color;
    private String txt1;
    private int size1;
    private String color1;
    private String link;

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBadge() {
        return badge;
    }

    public String getTxt() {
        return txt;
    }

    public int getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getTxt1() {
        return txt1;
    }

    public int getSize1() {
        return size1;
    }

    public String getColor1() {
        return color1;
    }

    public String getLink() {
        return link;
    }
}
