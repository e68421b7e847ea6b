/*
 * Fixed set of six share targets, referenced by PlatformBean.
 */
package com.obdara.app.modes;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_TIMELINE, SINA, COPY
}
