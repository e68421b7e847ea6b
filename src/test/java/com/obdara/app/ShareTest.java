/*
 * Tests ShareManager under Robolectric: the share dialog, sharing by SHARE_MEDIA value,
 * downloading an image before sharing it, sharing a page capture described by JSON, and the static
 * text and image helpers. install fakes installed packages and is also used by LoginTest. Started
 * intents are read from the activity's shadow. Work posted to the main looper runs only when idle
 * is called, and awaitStarted also sleeps to wait for a download on another thread. Each test gets
 * a fresh activity and MockWebServer.
 */
package com.obdara.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.share.ShareManager;
import com.zhuimeng.mz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class ShareTest extends AppTestBase {

    private MainActivity activity;
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * A bare PackageInfo with its application info is enough for code that checks whether a
     * package is installed.
     */
    static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the background download, then runs what it posted to the main thread. */
    private Intent awaitStarted() throws Exception {
        // Peeking leaves the intent queued; the loop stops once one is there or after 250 rounds
        // of 20 ms, and get then returns it or null.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent inner(Intent chooser) {
        // Generic shares are wrapped in a chooser, and the intent that does the share is its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void dialogButtonsShareTheContentAndCopyTheLink() {
        install(activity, "com.tencent.mm");
        ShareManager manager = ShareManager.getInstance(activity);
        manager.setShareContent("标题", "内容", "https://t.example/", null, 0);
        // Three entries go in, one of them null, and the list ends with two buttons, for WEIXIN
        // and COPY.
        manager.showShareDialog(SHARE_MEDIA.WEIXIN, null, SHARE_MEDIA.COPY);
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.mRlv);
        // The dialog's list is measured and laid out by hand so that its children exist to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1000);
        assertEquals(2, list.getChildCount());
        Button wechat = list.getChildAt(0).findViewById(R.id.mBtn);
        assertEquals("发送给朋友", wechat.getText());
        // Index 1 of the compound drawables is the top one, the icon above the label.
        assertTrue(wechat.getCompoundDrawables()[1].getIntrinsicWidth() > 0);
        // A second showShareDialog call leaves the latest dialog not showing, while the buttons
        // taken from the first dialog are still clicked below.
        manager.showShareDialog(SHARE_MEDIA.COPY);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        wechat.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", intent.getComponent().getClassName());
        // The text sent is the content and the link joined by a newline, without the title.
        assertEquals("内容\nhttps://t.example/", intent.getStringExtra(Intent.EXTRA_TEXT));

        ((Button) list.getChildAt(1).findViewById(R.id.mBtn)).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts a link on the system clipboard, read back from the first item of
        // the primary clip.
        assertEquals("https://www.example.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareByPlatformName() throws Exception {
        install(activity, "com.qzone");
        // The singleton is reset and first created from the application context; intents started
        // after the later getInstance(activity) must still be recorded on the activity's shadow.
        clear(ShareManager.class, "instance");
        ShareManager.getInstance(activity.getApplication());
        ShareManager manager = ShareManager.getInstance(activity);
        manager.share(SHARE_MEDIA.SINA, "t", "c", null, "https://x/", 0, "cb");
        // Only the QZONE package is installed here, so SINA and QQ end in a toast.
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        manager.share(SHARE_MEDIA.QZONE, "t", "c", null, "https://x/", 0, "cb");
        assertEquals("com.qzone", shadowOf(activity).getNextStartedActivity().getPackage());

        manager.share(SHARE_MEDIA.COPY, "t", "c", null, "https://x/", 0, "cb");
        // COPY starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        manager.share(SHARE_MEDIA.QQ, "t", "c", null, "https://x/", 0, "cb");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedImageIsSharedByItsLocalPath() throws Exception {
        // A few bytes are enough, because they are only compared back after the download.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        ShareItem item = new ShareItem();
        item.title = "t";
        item.imageurl = server.url("/a.png").toString();
        ShareManager.downloadAndShare(activity, item);
        // The downloaded file goes out through a chooser as a file URI under shareData.
        Uri stream = inner(awaitStarted()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("shareData/shareImae.png"));
        assertArrayEquals(png, Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    @Test
    public void failedDownloadSaysSoAndSharesNothing() throws Exception {
        // A 404 reply counts as a failed download.
        server.enqueue(new MockResponse().setResponseCode(404));
        ShareItem item = new ShareItem();
        item.imageurl = server.url("/missing.png").toString();
        ShareManager.downloadAndShare(activity, item);
        // awaitStarted returns null after its timeout, which shows that nothing was started.
        assertNull(awaitStarted());
        assertEquals("图片地址有误，请重新尝试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCaptureIsSharedToTheJsonPlatform() {
        install(activity, "com.tencent.mm");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The JSON names the platform as weixin; the content view is captured to
        // shareData/code.jpg under the external files directory and shared as an image.
        ShareManager.shareFromJson("{\"platform\":\"weixin\",\"title\":\"t\",\"targetUrl\":\"https://x/\"}", content);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        File code = new File(activity.getExternalFilesDir(null), "shareData/code.jpg");
        assertTrue(code.length() > 0);
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.fromFile(code), intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Malformed JSON shows a format-error toast instead.
        ShareManager.shareFromJson("{bad", content);
        assertEquals("分享数据格式错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textAndImageSharesStartTheirIntents() throws Exception {
        File image = new File(activity.getCacheDir(), "a.jpg");
        // A one-byte file is enough, since the helpers only need an existing path.
        Files.write(image.toPath(), new byte[]{1});
        String path = image.getAbsolutePath();

        ShareManager.shareText(activity, "hi");
        assertEquals("hi", inner(shadowOf(activity).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
        ShareManager.shareImage(activity, path);
        assertEquals(Uri.fromFile(image), inner(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
        // Two paths give an EXTRA_STREAM list of two URIs.
        ShareManager.shareImages(activity, Arrays.asList(path, path));
        assertEquals(2, inner(shadowOf(activity).getNextStartedActivity()).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        ShareManager.shareImagesToWeChat(activity, Arrays.asList(path));
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI",
                inner(shadowOf(activity).getNextStartedActivity()).getComponent().getClassName());
        // The timeline share is not wrapped in a chooser and carries the description in the
        // Kdescription extra.
        ShareManager.shareImagesToWeChatTimeline(activity, "d", Arrays.asList(path));
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", timeline.getComponent().getClassName());
        assertEquals("d", timeline.getStringExtra("Kdescription"));

        // A path to a missing file starts nothing and shows a toast instead.
        ShareManager.shareImagesToWeChatTimeline(activity, "d", Arrays.asList(path + ".missing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }
}
