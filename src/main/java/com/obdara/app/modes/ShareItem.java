/*
 * Plain public-field holder for one share request's text, links, platform and callback name.
 */
package com.obdara.app.modes;

/**
 * 网页传来的分享数据
 */
public class ShareItem {
    public String title;
    public String content;
    public String targetUrl;
    public String imageurl;
    public String platform;
    public String callbackMethod;
}
