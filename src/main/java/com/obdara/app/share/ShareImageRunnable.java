package com.obdara.app.share;

import android.text.TextUtils;

import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.ShareUtils;

class ShareImageRunnable implements Runnable {
    final String path;
    final ShareDownloadCallback outer;

    ShareImageRunnable(ShareDownloadCallback callback, String path){
        this.outer = callback;
        this.path =path;
    }

    @Override
    public void run() {
        if(!TextUtils.isEmpty(path)){
            outer.item.imageurl=path;
        }else{
            CommonUtils.showToast(outer.context, "图片地址有误，请重新尝试！");
        }
        ShareUtils.share(outer.context, outer.item, 1);
    }
}
