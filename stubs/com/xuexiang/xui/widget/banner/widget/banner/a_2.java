package com.xuexiang.xui.widget.banner.widget.banner;

/**
 * Stand-in for XUI's banner item (shrunk name a_2): the URL of the image it shows.
 */
public class a_2 {

    public String imgUrl;

    public a_2 a(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }
}
