/*
 * Downloads a URL to dir/name on a new thread and reports the result through getDownPath, which
 * therefore runs on that worker thread rather than the main thread. The path is the absolute file
 * path on success, or for an existing file when replace is false. On failure it is an empty
 * string, and any partial file has already been deleted.
 */
package com.obdara.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FileDownloader {

    /**
     * 在后台线程把url的内容存为 dir/name，完成后回调其路径，失败时为空路径
     *
     * @param replace 为false时已存在的文件直接使用
     */
    public static void download(Context context, boolean replace, String url, String dir, String name,
                                DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, name);
                if (!replace && file.exists()) {
                    callback.getDownPath(file.getAbsolutePath());
                    return;
                }
                String path = "";
                try {
                    // Creates the target directory first, since FileOutputStream does not create
                    // missing parents.
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        CommonUtils.copy(in, out);
                        // Set only after the whole body is copied, so a failure mid-copy leaves
                        // path empty.
                        path = file.getAbsolutePath();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes a partly written file, so a later call with replace false does not
                    // mistake it for a finished download.
                    file.delete();
                }
                callback.getDownPath(path);
            }
        }).start();
    }

    public interface DownloadCallback {
        void getDownPath(String path);

        void onDownPath(List<String> filePaths);
    }
}
