/*
 * Public fields that mirror the JSON keys idstr, screen_name and avatar_large.
 */
package com.obdara.app.modes;

/**
 * 微博用户信息（show.json）
 */
public class User {
    public String idstr;
    public String screen_name;
    public String avatar_large;
}
