/*
 * Static helpers that hand sharing and login to the app with package WEIBO_PACKAGE through
 * ShareUtils. A toast is shown when login cannot start.
 */
package com.obdara.app.component;

import android.app.Activity;

import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.ShareUtils;

/**
 * 微博的分享和登录，交给手机上的微博完成
 */
public class WeiboComponent {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static void shareSina(Activity activity, String sinaAppKey, String title, String content, String imageUrl,
                                 String targetUrl, int icon, int shareFlag) {
        ShareUtils.shareToApp(activity, WEIBO_PACKAGE, null, "微博", title, content, imageUrl, targetUrl, shareFlag);
    }

    public static void login(Activity activity, String sinaAppKey, String appId, String appKey) {
        // A false result from startAuth leads to the not-installed toast; redirectUrl is passed as
        // null.
        if (!ShareUtils.startAuth(activity, WEIBO_PACKAGE, sinaAppKey, appKey, null)) {
            CommonUtils.showToast(activity, "未安装微博");
        }
    }
}
