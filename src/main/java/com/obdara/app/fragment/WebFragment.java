/*
 * Shows a web page and serves its file inputs. onShowFileChooser stores the page's callback and
 * opens an UploadDialog. The dialog's choice starts a picker or camera intent, and
 * onActivityResult or a cancel hands the result to the stored callback through deliver, at most
 * once. filePathCallback and cameraUri carry state between these steps. The starting URL comes
 * from the arguments set by newInstance.
 */
package com.obdara.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.obdara.app.dialog.UploadDialog;

import java.io.File;

/**
 * 显示网页；网页选择文件时弹出上传方式
 */
public class WebFragment extends Fragment implements UploadDialog.UploadListener, DialogInterface.OnCancelListener {
    private static final int REQUEST_UPLOAD = 1;

    private WebView webView;
    /**
     * Pending callback from the page, null when no chooser is open. The WebView needs it to
     * receive a value, even null, before the page can open another chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Non-null only after the camera choice, so onActivityResult can tell a photo written to this
     * URI apart from a picked item.
     */
    private Uri cameraUri;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                new UploadDialog(getContext()).showForFragment(WebFragment.this);
                // Returning true tells the WebView that this fragment will call the callback.
                return true;
            }
        });
        // Requires the arguments set by newInstance; a fragment built any other way has null
        // arguments here.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    public String getUrl() {
        // Prefers the page's current URL, which changes as the user navigates. Before the view
        // exists or has loaded, it falls back to the starting URL.
        return webView != null && webView.getUrl() != null ? webView.getUrl() : getArguments().getString("url");
    }

    @Override
    public void onUploadClick(int index) {
        Intent intent;
        if (index == 0) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else if (index == 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        } else if (index == 2) {
            // The photo file is named by the current time in milliseconds under the app's external
            // camera directory; mkdirs creates that directory on first use.
            File file = new File(getContext().getExternalFilesDir("camera"), System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            // 相机在另一应用里写入，文件以 content:// 交给它（file:// 会被系统拒绝）
            cameraUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }
        // Picker choices add CATEGORY_OPENABLE so the returned URIs can be opened as streams. They
        // also clear cameraUri so that an earlier camera choice is not taken as this result.
        if (index != 2) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            cameraUri = null;
        }
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        deliver(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_UPLOAD) {
            return;
        }
        // The camera is checked first because a capture with EXTRA_OUTPUT writes to cameraUri and
        // may return no data URI.
        if (resultCode == Activity.RESULT_OK && cameraUri != null) {
            deliver(new Uri[]{cameraUri});
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            deliver(new Uri[]{data.getData()});
        } else {
            deliver(null);
        }
    }

    /**
     * Sends at most one result and then clears the callback, so a later cancel or a second result
     * does nothing.
     */
    private void deliver(Uri[] result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
