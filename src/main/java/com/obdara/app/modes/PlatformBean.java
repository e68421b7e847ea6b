/*
 * Pairs a SHARE_MEDIA target with a display name and an int icon, all fixed in the constructor,
 * with no setters.
 */
package com.obdara.app.modes;

public class PlatformBean {
    private SHARE_MEDIA platform;
    private String platformName;
    private int platformIcon;

    public PlatformBean(SHARE_MEDIA platform, String platformName, int platformIcon) {
        this.platform = platform;
        this.platformName = platformName;
        this.platformIcon = platformIcon;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }
}
