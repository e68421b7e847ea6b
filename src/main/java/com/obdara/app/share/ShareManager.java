/*
 * Sends shares to QQ, Qzone, WeChat, WeChat timeline and Weibo, copies the current page link, and
 * fires plain Android share intents. One instance lives in a static field, and getInstance
 * overwrites the static appContext on every call. Several share paths cast that context to
 * Activity or MainActivity. setShareContent or share stores the content in fields, and shareTo
 * reads those fields, so the content must be set before shareTo. shareFromJson parses a ShareItem
 * and captures a view, and shareStoredData later shares using the shareItem and viewContext that
 * it set. showShareDialog lists platforms in a bottom sheet whose buttons reach shareTo through
 * SharePlatformAdapter.
 */
package com.obdara.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.component.WeiboComponent;
import com.obdara.app.component.qq.TencentComponent;
import com.obdara.app.component.wx.WechatComponent;
import com.obdara.app.dialog.AppBottomSheetDialog;
import com.obdara.app.fragment.WebFragment;
import com.obdara.app.modes.PlatformBean;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.HandlerUtils;
import com.obdara.app.utils.ShareUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.zhuimeng.mz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    /**
     * viewContext comes from the view in shareFromJson. appContext holds whatever context the last
     * getInstance call passed, and it must be an Activity for the QQ, Qzone, Sina and copy paths.
     */
    private static Context viewContext, appContext;
    private static ShareManager instance;
    /**
     * Set by shareFromJson, and shareStoredData dereferences it, so it is null until a parse
     * succeeds. A failed parse leaves the previous value in place.
     */
    private static ShareItem shareItem;
    /**
     * Null until initWechat runs. shareWeixin checks for null, while shareQq and shareQzone use
     * tencent without a check.
     */
    private WechatComponent wechat;
    private TencentComponent tencent;
    /**
     * The most recently built dialog. shareTo dismisses it before it shares.
     */
    BottomSheetDialog bottomSheet;
    private String title, content, targetUrl, imageUrl;
    private int shareFlag;
    String sinaAppKey;
    private ShareManager(Context context) {
        this.appContext = context;
    }

    /**
     * Always returns the single instance, but it also replaces appContext, so later share calls
     * use the context passed here.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        appContext = context;
        return instance;

    }

    /**
     * Points the item's image at shareData/code.jpg under the app's external files directory, then
     * shares it on the handler with flag 2.
     */
    public static void shareStoredData() {
        shareItem.imageurl = viewContext.getExternalFilesDir(null)+"/shareData/code.jpg";
        HandlerUtils.getHandler().post(new Runnable() {

            @Override
            public void run() {
                // The platform string is matched against each SHARE_MEDIA's toString ignoring
                // case, so "weixin" selects WEIXIN. A non-empty string that matches no value
                // shares nothing.
                if (!TextUtils.isEmpty(shareItem.platform)) {
                    SHARE_MEDIA[] values = SHARE_MEDIA.values();
                    for (SHARE_MEDIA value : values) {
                        if (value.toString().equalsIgnoreCase(shareItem.platform)) {
                            ShareManager.getInstance(viewContext).share(value, shareItem.title,
                                    shareItem.content, shareItem.imageurl, shareItem.targetUrl,
                                    2, shareItem.callbackMethod);
                            // Stops at the first match.
                            return;
                        }
                    }
                } else {
                    // With no platform, ShareUtils handles the share directly.
                    ShareUtils.share(viewContext, shareItem, 2);
                }

            }
        });

    }

    /**
     * viewContext is set before the try so the error toast has a context. Gson errors, capture
     * errors and a failed Activity cast all end in the toast.
     */
    public static void shareFromJson(String json, ViewGroup contentView) {
        Gson gson = new Gson();
        viewContext = contentView.getContext();
        try {
            shareItem = gson.fromJson(json, ShareItem.class);
            // Captures the view to a file and passes that path on to handleCapture.
            String path = CommonUtils.captureView(contentView, viewContext);
            CommonUtils.handleCapture((Activity) viewContext, path);
        } catch (Exception e) {
            CommonUtils.showToast(viewContext, "分享数据格式错误！");
        }
    }


    /**
     * Downloads item.imageurl to shareData/shareImae.png. ShareDownloadCallback then replaces
     * imageurl with the local path and shares with flag 1.
     */
    public  static void downloadAndShare(Context context, ShareItem item){

        String dirPath=context.getExternalFilesDir(null)+"/shareData/";
        //分享图片步骤
        FileDownloader.download(context, true, item.imageurl, dirPath, "shareImae.png", new   ShareDownloadCallback(item,context));
    }

    /**
     * Targets WeChat's timeline activity directly. Only paths whose files exist become file URIs;
     * for example, one missing and one present gives one URI. If none exist, it shows a toast and
     * returns without starting anything.
     */
    public static void shareImagesToWeChatTimeline(Context context, String desc, List<String> filePaths) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ArrayList<Uri> imageUris = new ArrayList<>();

        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                imageUris.add(uri);
            }
        }
        if (imageUris.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setType("image/*");
        }

        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra("Kdescription", desc); //分享描述
        context.startActivity(intent);
    }

    /**
     * Unlike the timeline method, this adds a URI for every path without checking the file, then
     * opens a chooser over WeChat's image share activity.
     */
    public static void shareImagesToWeChat(Context context, List<String> filePaths) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < filePaths.size(); i++) {
            File f = new File(filePaths.get(i));
            Uri uri = Uri.fromFile(f);
            imageUris.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }
    /**
     * Sends one file URI with ACTION_SEND through a chooser that has an empty title.
     */
    public static void shareImage(Context context,String path) { //分享图片
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Every path becomes a file URI without an existence check, and an empty list sends an empty
     * stream list.
     */
    public static void shareImages(Context context,List<String> path) { //分享多张图片
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < path.size(); i++) {
            File f = new File(path.get(i));

            Uri uri = Uri.fromFile(f);
            imageUris.add(uri);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Opens a chooser that shares the text as plain text.
     */
    public static void shareText(Context context,String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }
    /**
     * Builds a new TencentComponent from the current appContext and appId on each call, and
     * returns the singleton for chaining.
     */
    public ShareManager initQq(String appId, String appKey) { //初始化qq
        tencent = new TencentComponent(appContext, appId);
        return instance;
    }
    /**
     * Qzone shares use the component made by initQq, which is what share calls for qzone.
     */
    public ShareManager initQzone(String appId, String appKey) {
        return instance;
    }

    public ShareManager setSinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
        return instance;
    }

    /**
     * Replaces any earlier WechatComponent with one built from the current appContext.
     */
    public ShareManager initWechat(String appId, String appKey) { //初始化微信
        wechat = new WechatComponent(appContext, appId, appKey);
        return instance;
    }

    /**
     * A null or empty title falls back to the app_name string. The other values are stored exactly
     * as given.
     */
    public void setShareContent(String title, String content, String targetUrl, String imageUrl,
                                int shareFlag) {
        if (TextUtils.isEmpty(title)) {
            this.title = appContext.getResources().getString(R.string.app_name);
        } else {
            this.title = title;
        }
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.shareFlag = shareFlag;
    }

    /**
     * The dialog is dismissed first so it closes whichever platform is picked. Each case reads the
     * fields stored earlier.
     */
    public void shareTo(SHARE_MEDIA shareMedia) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }

        // shareMedia must not be null, because a switch on a null enum throws.
        switch (shareMedia) {
            case QQ: {
                shareQq(appContext, title, content, imageUrl, targetUrl, shareFlag);
            }
            break;
            case QZONE: {
                shareQzone(appContext, title, content, imageUrl, targetUrl, shareFlag);
            }
            break;
            case WEIXIN: {
                shareWeixin(appContext, title, content, imageUrl, targetUrl, shareFlag);
            }
            break;
            case WEIXIN_TIMELINE: {
                shareWeixinTimeline(appContext, title, content, imageUrl, targetUrl, shareFlag);
            }
            break;
            case SINA: {
                WeiboComponent.shareSina((Activity) appContext, sinaAppKey, title, content, imageUrl, targetUrl, R.mipmap.ic_launcher, shareFlag);
            }
            break;
            // Copies the URL of MainActivity's web fragment, or "" when there is none.
            case COPY: {
                WebFragment webFragment = ((MainActivity) appContext).getWebFragment();
                String url = "";
                if (webFragment != null) {
                    url = webFragment.getUrl();
                }
                CommonUtils.copyText(appContext, url);
            }
            break;
        }
    }

    /**
     * Stores the content, hands callbackMethod to ShareUtils, and sets up the component for the
     * platform by comparing share_media.toString() ignoring case. For example, "QZONE" matches
     * "qzone" and runs initQq.
     */
    public void share(SHARE_MEDIA share_media, String title, String content, String imageUrl, String targetUrl, int shareFlag, String callbackMethod) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.shareFlag = shareFlag;
        ShareUtils.callbackMethod = callbackMethod;
        // Returns this same singleton and leaves appContext unchanged, because it passes the
        // current appContext.
        ShareManager shareManager = getInstance(appContext);
        if ("WEIXIN".equalsIgnoreCase(share_media.toString())) { //分享到微信
            shareManager.initWechat(appContext.getResources().getString(R.string.WX_APP_ID), null);
        } else if ("WEIXIN_TIMELINE".equalsIgnoreCase(share_media.toString())) { //分享到朋友圈
            shareManager.initWechat(appContext.getResources().getString(R.string.WX_APP_ID), null);
        } else if ("QQ".equalsIgnoreCase(share_media.toString())) { //分享到qq
            shareManager.initQq(appContext.getResources().getString(R.string.QQ_APP_ID), appContext.getResources().getString(R.string.QQ_AppSecret));
        } else if ("qzone".equalsIgnoreCase(share_media.toString())) { //分享到qq空间
            shareManager.initQq(appContext.getResources().getString(R.string.QQ_APP_ID), appContext.getResources().getString(R.string.QQ_AppSecret));
        } else if ("sina".equalsIgnoreCase(share_media.toString())) { //分享到微博
            shareManager.setSinaAppKey(appContext.getResources().getString(R.string.SINA_APP_KEY));
        } else {
            // A value matching none of the names, COPY for example, returns here with nothing
            // shared.
            return;
        }

        shareTo(share_media);
    }


    /**
     * tencent must already exist through initQq, and context must be an Activity.
     */
    public void shareQq(Context context, String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        tencent.qqShare((Activity) context, targetUrl, imgUrl, title, desc, shareTarget);
    }

    public void shareQzone(Context context, String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        tencent.qqShareTOZone((Activity) context, targetUrl, imgUrl, title, desc, shareTarget);
    }

    /**
     * When initWechat has not run, this does nothing and reports nothing.
     */
    public void shareWeixin(Context context, String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        if (wechat != null) {
            wechat.shareWX(title, desc, imgUrl, targetUrl, shareTarget);
        }
    }

    public void shareWeixinTimeline(Context context, String title, String desc, String imgUrl, String targetUrl, int shareTarget) {
        if (wechat != null) {
            wechat.shareWXTimeline(title, desc, imgUrl, targetUrl, shareTarget);
        }
    }


    /**
     * Builds the platform list in argument order and skips nulls and unlisted values. A new dialog
     * is built on every call. If the previous dialog is still showing, the call only dismisses it,
     * so a second call acts as a close.
     */
    public void showShareDialog(SHARE_MEDIA... share_medias) {
        // The previous dialog is saved before the field is replaced, so the showing check below
        // looks at the old one.
        BottomSheetDialog shown = bottomSheet;

        List<PlatformBean> platformBeans = new ArrayList<>();
        for (SHARE_MEDIA share_media : share_medias) {
            if(share_media==null) continue;
            switch (share_media) {
                case QQ:
                    platformBeans.add(new PlatformBean(share_media, "QQ好友", R.drawable.share_qq));
                    break;
                case QZONE:
                    platformBeans.add(new PlatformBean(share_media, "QQ空间", R.drawable.share_qzone));
                    break;
                case WEIXIN:
                    platformBeans.add(new PlatformBean(share_media, "发送给朋友", R.drawable.share_wechat));
                    break;
                case WEIXIN_TIMELINE:
                    platformBeans.add(new PlatformBean(share_media, "微信朋友圈", R.drawable.share_circle));
                    break;
                case SINA:
                    platformBeans.add(new PlatformBean(share_media, "新浪微博", R.drawable.share_sina));
                    break;
                case COPY:
                    platformBeans.add(new PlatformBean(share_media, "复制当前链接", R.drawable.share_copy));
                    break;
            }

        }


        bottomSheet = new AppBottomSheetDialog(appContext);
        View view = LayoutInflater.from(appContext).inflate(R.layout.bottom_sheet_dialog, null);
        bottomSheet.setContentView(view);
        view.findViewById(R.id.mTvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog held in the field when the click happens, which is the
                // latest one built.
                bottomSheet.dismiss();
            }
        });
        //设置分享平台列表
        RecyclerView recyclerView = view.findViewById(R.id.mRlv);
        // Lays out four platforms per row.
        recyclerView.setLayoutManager(new GridLayoutManager(appContext, 4));
        SharePlatformAdapter sharePlatformAdapter = new SharePlatformAdapter(appContext, platformBeans, this);
        recyclerView.setAdapter(sharePlatformAdapter);
        // Expands the Material sheet container fully on show, so every row is visible without
        // dragging.
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                FrameLayout bottomSheet = ((BottomSheetDialog) d).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        } else {
            bottomSheet.show();

        }
    }

}
