/*
 * Hands sharing to one of two packages, QQ_PACKAGE or QZONE_PACKAGE, and login to QQ_PACKAGE, all
 * through ShareUtils. Neither share call names an activity class inside the package. Login
 * failures go to the given LoginListener rather than to a toast.
 */
package com.obdara.app.component.qq;

import android.app.Activity;
import android.content.Context;

import com.obdara.app.component.LoginListener;
import com.obdara.app.utils.ShareUtils;

/**
 * QQ 与 QQ空间的分享和登录，交给手机上的 QQ 完成
 */
public class TencentComponent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";

    private final Context context;
    private final String appId;

    public TencentComponent(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void qqShare(Activity activity, String targetUrl, String imgUrl, String title, String desc, int shareTarget) {
        ShareUtils.shareToApp(activity, QQ_PACKAGE, null, "QQ", title, desc, imgUrl, targetUrl, shareTarget);
    }

    public void qqShareTOZone(Activity activity, String targetUrl, String imgUrl, String title, String desc, int shareTarget) {
        ShareUtils.shareToApp(activity, QZONE_PACKAGE, null, "QQ空间", title, desc, imgUrl, targetUrl, shareTarget);
    }

    /**
     * A false result from startAuth is reported to the listener with the not-installed message, so
     * listener must be non-null whenever that can happen.
     */
    public void qqLogin(Context context, String appId, String appKey, LoginListener listener) {
        if (!ShareUtils.startAuth(context, QQ_PACKAGE, appId, appKey, null)) {
            listener.onLoginError("未安装QQ");
        }
    }
}
