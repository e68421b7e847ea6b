/*
 * Plays one URL through a MediaPlayer that the first play call creates and that is torn down on
 * error or when the view is detached. The player and this view's SurfaceTexture can become ready
 * in either order. play therefore attaches the texture if it is already available, and
 * onSurfaceTextureAvailable attaches it otherwise. setSurface owns the single Surface wrapper.
 * While playing, progressTask reposts itself every second to report remaining seconds to the
 * listener. The listener must be set before play, because each of these paths calls it directly.
 */
package com.obdara.app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 用 MediaPlayer 在 TextureView 上播放 setUrl 给出的视频
 */
public class TexureviewVideo extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface playerSurface;
    /**
     * True only between onPrepared and release; play uses it to tell a ready player from one that
     * is still preparing.
     */
    private boolean prepared;
    private String url;
    private VideoListener listener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // Rounds remaining time up to whole seconds: a 2500 ms clip at 1100 ms played
                // leaves 1400 ms, and (1400+999)/1000 is 2.
                listener.onProgress((player.getDuration() - player.getCurrentPosition() + 999) / 1000);
                // Reposts only while playing, so pausing or finishing ends the loop until play
                // posts it again.
                postDelayed(this, 1000);
            }
        }
    };

    public TexureviewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Listens to its own texture lifecycle so the player's output can follow it.
        setSurfaceTextureListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * 未准备时开始准备，准备好后开始播放
     */
    public void play() {
        // Resume path: starts a prepared player that is paused or finished and restarts the
        // progress loop; a call while it is already playing does nothing.
        if (prepared) {
            if (!player.isPlaying()) {
                player.start();
                post(progressTask);
            }
            return;
        }
        // A player that exists but is not prepared is still preparing, so a second call does not
        // create another.
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the new player before reporting initError, which leaves player null so a later
            // play can try again.
            release();
            listener.initError();
            return;
        }
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches it later.
        if (isAvailable()) {
            setSurface(getSurfaceTexture());
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback does not start here; the listener or a further play call has to start
                // it.
                prepared = true;
                listener.onPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the progress loop and sends a final 0 so the listener sees the end of the
                // countdown.
                removeCallbacks(progressTask);
                listener.onProgress(0);
                listener.onCompletion(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(mp, what, extra);
                // Releasing after the listener resets player and prepared, so the next play builds
                // a fresh player; returning true tells MediaPlayer the error is handled, so it
                // does not also call onCompletion.
                release();
                return true;
            }
        });
        // Preparation runs asynchronously and ends in onPrepared or onError.
        player.prepareAsync();
    }

    /**
     * Can run with no player, in which case it only clears the progress task and the prepared
     * flag.
     */
    private void release() {
        removeCallbacks(progressTask);
        if (player != null) {
            // Detaches and frees the Surface before the player itself is released.
            setSurface(null);
            player.release();
            player = null;
        }
        prepared = false;
    }

    /**
     * 让播放器画到 texture 上（为null时不画），并释放之前的 Surface
     */
    private void setSurface(SurfaceTexture texture) {
        if (playerSurface != null) {
            // The old wrapper is released on every swap, so only one Surface is held at a time.
            playerSurface.release();
        }
        playerSurface = texture == null ? null : new Surface(texture);
        // player is non-null on every call path: play sets it first, and the other callers check
        // it before calling.
        player.setSurface(playerSurface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself, so the player's
        // Surface is dropped first.
        if (player != null) {
            setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window frees the player; a view that is attached again needs play to rebuild
        // it.
        release();
        super.onDetachedFromWindow();
    }
}
