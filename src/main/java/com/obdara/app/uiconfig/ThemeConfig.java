/*
 * Holds the resolved primary color as an int; the value is final after construction.
 */
package com.obdara.app.uiconfig;

/**
 * 当前主题的颜色
 */
public class ThemeConfig {
    public final int colorPrimary;

    public ThemeConfig(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }
}
