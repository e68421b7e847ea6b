/*
 * Starts sharing and login hand-offs through Android intents. share looks for a SHARE_MEDIA
 * constant whose toString matches item.platform ignoring case and, if one matches, passes the item
 * to ShareManager. Otherwise it opens the system chooser and leaves the item's callback method in
 * the static callbackMethod field. shareToApp and startAuth each target a single package and
 * return false when isInstalled finds it missing. joinText builds the text body from a description
 * and a link.
 */
package com.obdara.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.share.ShareManager;

import java.io.File;

public class ShareUtils {
    /**
     * 分享完成后回调网页的方法名
     */
    public static String callbackMethod;

    /**
     * 分享到 item.platform 指定的平台，未指定时用系统分享
     */
    public static void share(Context context, ShareItem item, int flag) {
        if (!TextUtils.isEmpty(item.platform)) {
            // Matches on each constant's toString ignoring case, so a lower-case platform name
            // still matches an upper-case one.
            for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
                if (media.toString().equalsIgnoreCase(item.platform)) {
                    ShareManager.getInstance(context).share(media, item.title, item.content, item.imageurl,
                            item.targetUrl, flag, item.callbackMethod);
                    return;
                }
            }
        }
        // Reached only when platform is empty or matches no constant.
        callbackMethod = item.callbackMethod;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
        intent.putExtra(Intent.EXTRA_TEXT, joinText(item.content, item.targetUrl));
        // An image is attached only when imageurl names an existing local file; a remote address
        // there falls back to a text-only share.
        if (!TextUtils.isEmpty(item.imageurl) && new File(item.imageurl).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.imageurl)));
        } else {
            intent.setType("text/plain");
        }
        // The chooser uses the item's title as its heading.
        context.startActivity(Intent.createChooser(intent, item.title));
    }

    /**
     * 交给平台的应用分享：shareTarget 为1或2时分享 imgUrl 处的图片，否则分享标题、描述和链接。
     * 应用未安装时提示并返回false
     */
    public static boolean shareToApp(Context context, String pkg, String cls, String appName, String title,
                                     String desc, String imgUrl, String targetUrl, int shareTarget) {
        // Checking first means a missing app produces a toast naming appName instead of reaching
        // startActivity with no target.
        if (!isInstalled(context, pkg)) {
            CommonUtils.showToast(context, "未安装" + appName);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With cls the intent goes to that exact activity; without it, any matching activity in
        // the package may take it.
        if (cls != null) {
            intent.setClassName(pkg, cls);
        } else {
            intent.setPackage(pkg);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Both conditions are needed: shareTarget 2 with an empty imgUrl still sends title,
        // description and link as text.
        if ((shareTarget == 1 || shareTarget == 2) && !TextUtils.isEmpty(imgUrl)) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUrl)));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, joinText(desc, targetUrl));
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 交给平台的应用一个授权登录请求，带上应用ID、密钥和回调地址；应用未安装时返回false
     */
    public static boolean startAuth(Context context, String pkg, String appId, String appKey, String redirectUrl) {
        if (!isInstalled(context, pkg)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(pkg);
        // The receiving package gets the ID, key and redirect address under the extra names
        // app_id, app_key and redirect_uri.
        intent.putExtra("app_id", appId);
        intent.putExtra("app_key", appKey);
        intent.putExtra("redirect_uri", redirectUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Any package info found counts as installed; only NameNotFoundException means absent.
     */
    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An empty text returns url as is, an empty url returns text alone, and otherwise the two are
     * joined on separate lines, e.g. ("Hi", "u") gives "Hi\nu".
     */
    private static String joinText(String text, String url) {
        if (TextUtils.isEmpty(text)) {
            return url;
        }
        return TextUtils.isEmpty(url) ? text : text + "\n" + url;
    }
}
