/*
 * Robolectric tests that open the app's dialogs on a running MainActivity and drive them with
 * clicks on a paused main looper. advance moves the looper clock by a set number of milliseconds,
 * and idle runs only what is already due, so the ad tests can check the countdown and close button
 * at exact moments. Started activities are read back from the activity's shadow. Fake packages
 * give the browser picker apps to list. The upload test calls the web view's onShowFileChooser
 * directly and answers the pickers through receiveResult.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.activity.WebActivity;
import com.obdara.app.config2.AppConfig;
import com.obdara.app.dialog.AdDialog;
import com.obdara.app.dialog.BrowserDialog;
import com.obdara.app.dialog.LoadingDialog;
import com.obdara.app.dialog.MessageDialog;
import com.obdara.app.modes.HongbaoMode;
import com.obdara.app.video.TexureviewVideo;
import com.zhuimeng.mz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The dialogs as the app's screens open them, with the running MainActivity as context.
 */
public class DialogTest extends AppTestBase {
    /**
     * JUnit creates a new test instance for each test method, so each test gets a freshly set up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void adImageClosesOnlyAfterCountdownAndOpensItsLink() {
        // Replaces the static hongbao config with one whose wtime is 3, and the finally block
        // restores it for other tests.
        HongbaoMode saved = AppConfig.hongbao;
        AppConfig.hongbao = new Gson().fromJson("{\"wtime\":3}", HongbaoMode.class);
        try {
            AdDialog dialog = new AdDialog(activity, "1", "https://ad.example/a.png", "https://ad.example/");
            dialog.show();
            idle();
            TextView close = dialog.findViewById(R.id.ad_close);
            // Right after showing, the close text counts from the full 3 seconds.
            assertEquals("3秒", close.getText().toString());
            advance(2000);
            // After 2000 ms of looper time the countdown has dropped by two ticks.
            assertEquals("1秒", close.getText().toString());
            // Clicking close while the countdown runs leaves the dialog open.
            close.performClick();
            assertTrue(dialog.isShowing());

            // Tapping the image opens WebActivity with the ad link and an empty titleText extra.
            dialog.findViewById(R.id.ad_image).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://ad.example/", intent.getStringExtra("url"));
            assertEquals("", intent.getStringExtra("titleText"));

            // At 3000 ms, matching wtime, the countdown ends, the close text changes and a click
            // now dismisses.
            advance(1000);
            assertEquals("关闭", close.getText().toString());
            close.performClick();
            assertFalse(dialog.isShowing());
        } finally {
            AppConfig.hongbao = saved;
        }
    }

    @Test
    public void adVideoShowsCloseWhenItsTimeRunsOut() {
        String url = "https://ad.example/a.mp4";
        // MediaInfo(2500, 100) is a 2500 ms clip with a 100 ms preparation delay; this first
        // registration also schedules an error at offset 50.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(2500, 100);
        failing.scheduleErrorAtOffset(50, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), failing);
        AdDialog dialog = new AdDialog(activity, "2", url, "https://ad.example/");
        dialog.show();
        // Lets the first player, whose media is set to fail, run before a cleanly playing media
        // info is registered for the same URL.
        advance(200);
        // play is called again directly on the ad's video view; if the error has released the old
        // player, this builds a new one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2500, 100));
        ((TexureviewVideo) dialog.findViewById(R.id.ad_video)).play();
        idle();
        TextView close = dialog.findViewById(R.id.ad_close);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_video).getVisibility());
        // At the clip's 2500 ms length, the close control is still hidden and a click on it does
        // nothing.
        advance(2500);
        assertEquals(View.GONE, close.getVisibility());
        close.performClick();
        assertTrue(dialog.isShowing());

        // After 100 ms more, close shows its final text and dismisses the dialog.
        advance(100);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void browserDialogOpensUrlInPickedBrowser() {
        // Twenty-two browsers are installed, so the last rows are only bound after scrolling.
        addBrowser("com.a.browser", "A");
        addBrowser("com.b.browser", "B");
        for (int i = 0; i < 20; i++) {
            addBrowser("com.z" + i, "Z");
        }
        BrowserDialog browser = new BrowserDialog();
        browser.setUrl("https://www.example.com/page");
        browser.show(activity.getSupportFragmentManager(), "browser");
        idle();
        Dialog dialog = browser.getDialog();
        // Confirming with nothing picked shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals("请选择浏览器", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView list = dialog.findViewById(R.id.rvBrowerList);
        View a = row(list, 0);
        View b = row(list, 1);
        assertEquals("A", ((TextView) a.findViewById(R.id.tvAppName)).getText().toString());
        // Picking B after A moves the selection to B, so only one row is selected.
        a.performClick();
        b.performClick();
        assertFalse(a.isSelected());
        assertTrue(b.isSelected());
        // The unselected row's background has no current drawable, while the selected one has.
        assertNull(a.getBackground().getCurrent());
        assertNotNull(b.getBackground().getCurrent());
        // Picks the last row far down, then scrolls back, checking that recycled top rows do not
        // keep a stale selected state.
        list.scrollToPosition(21);
        advance(20);
        row(list, 21).performClick();
        list.scrollToPosition(0);
        advance(20);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i).isSelected());
        }
        // Confirm opens the page with ACTION_VIEW in the last app picked and closes the dialog.
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/page", intent.getDataString());
        // Position 21 comes after A and B plus nineteen Z entries, so it is com.z19.
        assertEquals("com.z19/.Main", intent.getComponent().flattenToShortString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsCleaningText() {
        new LoadingDialog(activity).show();
        idle();
        // The test keeps no reference to the dialog it shows, so the most recently shown dialog is
        // fetched instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在清理，请稍后...", ((TextView) dialog.findViewById(R.id.load_text)).getText().toString());
    }

    @Test
    public void messageDialogButtonsAndPanels() {
        // With null labels the dialog is expected to show its default button texts, and the left
        // button dismisses it.
        MessageDialog dialog = new MessageDialog(activity, "删除吗", null, null);
        dialog.show();
        idle();
        assertEquals("删除吗", text(dialog, R.id.text));
        assertEquals("取消", text(dialog, R.id.tv_left));
        assertEquals("确定", text(dialog, R.id.tv_right));
        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());

        boolean[] clicked = new boolean[1];
        // Custom labels here; the final argument is the listener that the right button is expected
        // to call.
        dialog = new MessageDialog(activity, "m", "否", "是", null, v -> clicked[0] = true);
        assertEquals("否", text(dialog, R.id.tv_left));
        // showLoadFailed with nulls switches to the load-failed title and a reload label on the
        // right button.
        dialog.showLoadFailed(null, null, null);
        idle();
        assertEquals("数据加载失败", text(dialog, R.id.tvTitle));
        assertEquals("重新加载", text(dialog, R.id.tv_right));
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(clicked[0]);

        dialog = new MessageDialog(activity, "m", null, null);
        // showUpdate shows the titled panel layout2 with the given content and hides the plain
        // message text.
        dialog.showUpdate(null, null, null, "新功能");
        idle();
        assertEquals("发现最新版本", text(dialog, R.id.tvTitle));
        assertEquals("稍后再说", text(dialog, R.id.tv_left));
        assertEquals("马上更新", text(dialog, R.id.tv_right));
        assertEquals("新功能", text(dialog, R.id.tvContent));
        assertEquals(View.GONE, dialog.findViewById(R.id.text).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout2).getVisibility());

        dialog = new MessageDialog(activity, "m", null, null);
        // showForceUpdate hides the normal button panel and shows only the force-update button.
        dialog.showForceUpdate("必须更新");
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("必须更新", text(dialog, R.id.tvContent));
        assertEquals(View.GONE, dialog.findViewById(R.id.rlNormalPanle).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnForceUpdate).getVisibility());
    }

    @Test
    public void uploadOptionsDeliverPickedFileToPage() {
        // Row i of the chooser is expected to ask for types[i]; row 2 is the camera and has no
        // MIME type.
        String[] types = {"image/*", "video/*", null, "*/*"};
        for (int i = 0; i < 4; i++) {
            Uri[][] got = new Uri[1][];
            Dialog dialog = openChooser(got);
            row(dialog.findViewById(R.id.dialog_layout), i).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Choosing a row closes the dialog and starts a picker for a result.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            Uri picked = Uri.parse("content://files/" + i);
            if (i == 2) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
                // For the camera the page receives the content URI that the app passed as
                // EXTRA_OUTPUT, even though the result carries no Intent.
                picked = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                assertEquals("content", picked.getScheme());
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
            } else {
                assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
                assertEquals(types[i], pick.getType());
                // The other rows return the picked URI as the result's data.
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            }
            // The page callback receives a one-element array holding that URI.
            assertEquals(picked, got[0][0]);
        }
        // got starts non-null, so finding null proves that cancelling the dialog called back with
        // null.
        Uri[][] got = {new Uri[0]};
        openChooser(got).cancel();
        idle();
        assertNull(got[0]);

        // In the same way, a cancelled picker result is expected to deliver null to the page.
        got[0] = new Uri[0];
        row(openChooser(got).findViewById(R.id.dialog_layout), 0).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    private Dialog openChooser(Uri[][] got) {
        // The web fragment's view is taken to be the WebView whose chrome client the app
        // installed.
        WebView webView = (WebView) activity.getWebFragment().getView();
        // Calls the chooser as the WebView would, with null in place of FileChooserParams.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        }, null);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void addBrowser(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        // One ApplicationInfo is shared by the resolve info and the package info, so the label is
        // found from either.
        packageInfo.applicationInfo = info.activityInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
        // Each fake app resolves a browsable ACTION_VIEW of an http URI to its own .Main activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("http://")), info);
    }

    private static View row(RecyclerView list, int position) {
        // Works only for positions that are currently laid out; findViewHolderForAdapterPosition
        // returns null for the rest.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void advance(int ms) {
        // Runs tasks due within the next ms milliseconds, moving the paused main looper's clock
        // forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
