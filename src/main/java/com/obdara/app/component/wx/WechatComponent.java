/*
 * Hands sharing and login to the app with package WX_PACKAGE through ShareUtils, using the context
 * given at construction. The two share methods differ only in the activity class name they pass
 * inside that package. Login shows a toast when startAuth returns false.
 */
package com.obdara.app.component.wx;

import android.content.Context;

import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.ShareUtils;

/**
 * 微信好友与朋友圈的分享和登录，交给手机上的微信完成
 */
public class WechatComponent {
    static final String WX_PACKAGE = "com.tencent.mm";

    private final Context context;
    private final String appId;
    private final String appKey;

    public WechatComponent(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void shareWX(String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        ShareUtils.shareToApp(context, WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI", "微信", title, desc,
                imgUrl, targetUrl, shareTarget);
    }

    public void shareWXTimeline(String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        ShareUtils.shareToApp(context, WX_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", title, desc,
                imgUrl, targetUrl, shareTarget);
    }

    /**
     * These parameters shadow the fields of the same names. The parameter values are the ones sent
     * to startAuth, together with redirectUrl.
     */
    public void login(String appId, String appKey, String redirectUrl) {
        if (!ShareUtils.startAuth(context, WX_PACKAGE, appId, appKey, redirectUrl)) {
            CommonUtils.showToast(context, "未安装微信");
        }
    }
}
