/*
 * Shows a non-cancellable ad dialog with either a video (type "2") or an image loaded by Glide,
 * and a tap on the media opens the click URL in WebActivity. The close button only dismisses once
 * canClose is set. For images it is set when countdownTask, run on the main-thread handler once a
 * second from AppConfig.hongbao's wait time, reaches zero. For video it is set when the player
 * reports progress 0. dismiss removes any pending tick before closing.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdara.app.activity.WebActivity;
import com.obdara.app.config2.AppConfig;
import com.obdara.app.video.TexureviewVideo;
import com.obdara.app.video.VideoListener;
import com.zhuimeng.mz.R;

public class AdDialog extends Dialog implements VideoListener {
    private Context context;

    private ImageView imageView;

    private TexureviewVideo videoView;

    private TextView closeButton;

    /**
     * Gate for the close button, set only by the countdown reaching zero or by video progress 0.
     */
    private boolean canClose = false;

    /**
     * Seconds still to wait on the image path; decremented once per tick.
     */
    private int countdown;

    Handler handler = new Handler();

    public AdDialog(Context context, String type, String mediaUrl, String url) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.ad_dialog_view, null);
        setContentView(view);

        imageView = view.findViewById(R.id.ad_image);

        videoView = view.findViewById(R.id.ad_video);

        closeButton = view.findViewById(R.id.ad_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before unlocking are ignored, and setCancelable(false) below also blocks
                // back and outside touches, so the ad cannot be closed early.
                if (canClose) {
                    dismiss();
                }
            }
        });

        // type must not be null, since equals is called on it; any other value takes the image
        // path.
        if (type.equals("2")) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(url);
                }
            });
            videoView.setUrl(mediaUrl);
            videoView.setListener(this);

            videoView.play();
        } else {
            // Shown at once for images but still locked; countdownTask writes the seconds left
            // into it.
            closeButton.setVisibility(View.VISIBLE);
            countdown = AppConfig.hongbao.getWtime();
            Glide.with(context).load(mediaUrl).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUrl(url);
                }
            });
            // post runs the first tick immediately, so with a wait time of 3 the button reads 3秒,
            // 2秒, 1秒 one second apart, then 关闭 and closing unlocks.
            handler.post(countdownTask);
        }

        /* 子窗口属性设置 */
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        // With no media URL there is nothing to size the content by, so a fixed height of 800
        // pixels is used.
        if (TextUtils.isEmpty(mediaUrl)) {
            lp.height = 800;  //高度
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        }

        getWindow().setAttributes(lp);
    }

    private void openUrl(String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("titleText", "");
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void dismiss() {
        // Removes a queued tick so it does not keep rescheduling itself or update the button after
        // the dialog is gone.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }

        super.dismiss();
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Shows the current value and then decrements, so a countdown of 0 unlocks on the
            // first tick.
            if (countdown > 0) {
                closeButton.setText(countdown + "秒");
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                canClose = true;
                closeButton.setText("关闭");
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback again once the player is prepared, after the call made in the
        // constructor.
        videoView.play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onProgress(int progress) {
        // Only progress 0 reveals and unlocks the close button.
        if (progress == 0) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setText("关闭");
            canClose = true;
        }
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
    }

    @Override
    public void initError() {

    }
}
