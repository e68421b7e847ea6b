/*
 * Static wrappers over the X5 web SDK: one stops the SDK from reading the Android, device and
 * subscriber IDs; the other starts downloading its core.
 */
package com.obdara.app.component.x5;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

public class X5Method {

    public static void X5DisableSendId() {

        QbSdk.canGetAndroidId(false);

        QbSdk.canGetDeviceId(false);

        QbSdk.canGetSubscriberId(false);
    }

    public static void downLoaderX5(Context context) {
        TbsDownloader.startDownload(context);
    }

}
