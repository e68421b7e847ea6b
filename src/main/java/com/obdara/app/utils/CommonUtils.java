/*
 * Static helpers for version lookup, colour alpha text, pixel metrics, clipboard, toasts, and
 * capturing and sharing a screen image. captureView draws a view into a JPEG in the cache
 * directory and returns its path. That path can be handed straight to handleCapture, which copies
 * the file to shareData/code.jpg under the external files directory and then calls
 * ShareManager.shareStoredData. copy is the plain byte pump used here and by FileDownloader.
 */
package com.obdara.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.obdara.app.share.ShareManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {

    /**
     * Reads versionCode from this app's own package info, or returns 0 if the package manager
     * reports the package missing.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 透明度（0到1）转为颜色前缀的十六进制文字，如 1 为 "FF"；无效时不透明
     */
    public static String convertAlpha(String alpha) {
        float value;
        try {
            // Any text that does not parse, null included, falls back to fully opaque.
            value = Float.parseFloat(alpha);
        } catch (Exception e) {
            value = 1f;
        }
        // Clamps to 0..1 before scaling, so "2" gives FF and "-1" gives 00.
        value = Math.max(0f, Math.min(1f, value));
        // Rounds value*255 to a two-digit upper-case hex byte: 0.5 gives 127.5, which rounds to
        // 128 and prints as "80".
        return String.format("%02X", Math.round(value * 255));
    }

    /**
     * 保存的文字，没有时为null
     */
    public static String readString(Context context, String key) {
        // Uses the private "config" preferences file, the same one AppConfigTest writes its
        // "replace" rules into.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 把界面画成图片，返回图片路径
     */
    public static String captureView(View view, Context context) throws IOException {
        // The bitmap takes the view's current size, so the view must already be laid out with a
        // non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Always the same file name, so each capture overwrites the previous one.
        File file = new File(context.getCacheDir(), "capture.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * 截图存为 shareData/code.jpg 后分享
     */
    public static void handleCapture(Activity activity, String path) throws IOException {
        // Creates shareData if it is absent, because the output stream below cannot create
        // directories.
        File dir = new File(activity.getExternalFilesDir(null), "shareData");
        dir.mkdirs();
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(new File(dir, "code.jpg"))) {
            copy(in, out);
        }
        // Runs only after both streams have closed, so code.jpg is fully written before
        // shareStoredData is called.
        ShareManager.shareStoredData();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 8 KB chunks until read returns -1; neither stream is closed here, which stays with
        // the caller.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a plain-text clip labelled "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
