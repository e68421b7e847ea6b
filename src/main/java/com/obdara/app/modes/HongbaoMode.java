/*
 * Data holder that exposes wtime only through its getter.
 */
package com.obdara.app.modes;

/**
 * 红包广告配置
 */
public class HongbaoMode {
    /**
     * 关闭按钮的倒计时秒数
     */
    private int wtime;

    public int getWtime() {
        return wtime;
    }
}
