/*
 * Starts QQ, WeChat or Weibo login using the components and keys stored in one shared instance.
 * getInstance replaces the stored context on each call, and the QQ and Weibo paths cast that
 * context to LoginListener and Activity. The init methods build the components, but login passes
 * the appId and appKey fields, which only setAppId and setAppKey fill, so those setters must run
 * before login. Some init methods return null on bad input, which breaks a chained call.
 */
package com.obdara.app.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdara.app.component.LoginListener;
import com.obdara.app.component.WeiboComponent;
import com.obdara.app.component.qq.TencentComponent;
import com.obdara.app.component.wx.WechatComponent;
import com.obdara.app.modes.SHARE_MEDIA;

public class ThirdPartyLogin {
    private   String appKey;
    private   String appId;
    private   String redirectUrl;
    private   String  sinaAppKey;
    private Context context;
    WechatComponent wechat;
    TencentComponent tencent;
    private static ThirdPartyLogin instance;

    /**
     * Being public, the constructor can also make separate instances that getInstance does not
     * return.
     */
    public ThirdPartyLogin(Context context) {
        this.context = context;
    }


    public static ThirdPartyLogin getInstance(Context context) {
        if (instance==null) {
            instance = new ThirdPartyLogin(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Returns null when either key is "", and a null argument throws. The appId passed here is not
     * stored in the appId field.
     */
    public ThirdPartyLogin initQqComponent(String appId, String appKey) {
        if (appId.equals("") || appKey.equals("")) {
            return null;
        }
        tencent = new TencentComponent(context, appId);
        return instance;
    }

    /**
     * The key is stored even when empty, and an empty key makes this return null.
     */
    public ThirdPartyLogin setSinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
        if (TextUtils.isEmpty(sinaAppKey)) return null;
        return instance;
    }

    /**
     * Unlike the QQ init, this checks neither key.
     */
    public ThirdPartyLogin initWechatComponent(String appId, String appKey) {
        wechat = new WechatComponent(context, appId, appKey);
        return instance;
    }
    /**
     * QQ needs tencent to exist and the context to implement LoginListener. WeChat is skipped when
     * wechat is null, and Sina needs an Activity. Other values do nothing, and a null value
     * throws.
     */
    public void  login(SHARE_MEDIA share_media){
        switch (share_media) {
            case QQ: {
                tencent.qqLogin(context, appId, appKey, (LoginListener) context);
            }
            break;
            case WEIXIN: {
                if (wechat != null) {
                    wechat.login(appId, appKey, redirectUrl);
                }
            }
            break;
            case SINA: {
                WeiboComponent.login((Activity) context,sinaAppKey, appId, appKey );
            }
            break;
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
