/*
 * Receives the path of a downloaded share image and posts a ShareImageRunnable to the HandlerUtils
 * handler, which puts the path into the item and shares it.
 */
package com.obdara.app.share;

import android.content.Context;

import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.HandlerUtils;

import java.util.List;

class ShareDownloadCallback implements FileDownloader.DownloadCallback {
     final ShareItem item ;
     final Context context;

    ShareDownloadCallback(ShareItem item,Context context){
        this.item = item;
        this.context=context;
    }

    /**
     * The share work runs on the handler's thread, not on the thread that reports the download.
     */
    @Override
    public void getDownPath(String path) {
        HandlerUtils.getHandler().post(new ShareImageRunnable(this,path));
    }

    /**
     * Multi-file results are ignored here.
     */
    @Override
    public void onDownPath(List<String> filePaths) {

    }
}
