/*
 * XStream model for one menu entry, read from item elements. UiConfig.Menu collects these, and
 * MainActivity opens the url of the selected bottom entry.
 */
package com.obdara.app.uiconfig;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 底部菜单或左侧菜单的一项
 */
@XStreamAlias("item")
public class LayoutItem {
    private String url;
    private String title;
    private String functionName;
    private String normalIcon;
    private String selectedIcon;
    private String menuFunction;
    private String menuTitle;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    /**
     * url and title have setters, so they can be replaced after the XML is loaded.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getMenuFunction() {
        return menuFunction;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
