/*
 * Runs on the handler once an image download finishes, and shares the ShareItem with the local
 * file as its image.
 */
package com.obdara.app.share;

import android.text.TextUtils;

import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.ShareUtils;

class ShareImageRunnable implements Runnable {
    final String path;
    final ShareDownloadCallback callback;

    ShareImageRunnable(ShareDownloadCallback callback, String path){
        this.callback = callback;
        this.path =path;
    }

    @Override
    public void run() {
        // On a null or empty path it shows a toast and returns, so the item keeps its old imageurl
        // and no share starts.
        if(!TextUtils.isEmpty(path)){
            callback.item.imageurl=path;
        }else{
            CommonUtils.showToast(callback.context, "图片地址有误，请重新尝试！");
            return;
        }
        ShareUtils.share(callback.context, callback.item, 1);
    }
}
