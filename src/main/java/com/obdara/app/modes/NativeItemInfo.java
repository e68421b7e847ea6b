/*
 * Gson model for one line of text with optional left and right images. NativeTitleAdapter applies
 * text, textcolor and textsize from it.
 */
package com.obdara.app.modes;

/**
 * 原生列表项中的一行文字及其左右图标
 */
public class NativeItemInfo {
    private String text;
    /**
     * Must be a string that Color.parseColor accepts whenever text is non-empty, because
     * NativeTitleAdapter parses it in that case.
     */
    private String textcolor;
    /**
     * Applied through setTextSize, so the unit is sp.
     */
    private int textsize;
    private String imgleft;
    private int imgleftwidth;
    private int imgleftheight;
    private String imgright;
    private int imgrightwidth;
    private int imgrightheight;

    public String getText() {
        return text;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public int getTextsize() {
        return textsize;
    }

    public String getImgleft() {
        return imgleft;
    }

    public int getImgleftwidth() {
        return imgleftwidth;
    }

    public int getImgleftheight() {
        return imgleftheight;
    }

    public String getImgright() {
        return imgright;
    }

    public int getImgrightwidth() {
        return imgrightwidth;
    }

    public int getImgrightheight() {
        return imgrightheight;
    }
}
