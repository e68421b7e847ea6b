/*
 * Callbacks from TexureviewVideo for preparation, completion, per-second remaining time, player
 * errors, and initError for a rejected data source.
 */
package com.obdara.app.video;

import android.media.MediaPlayer;

public interface VideoListener {
    void onPrepared(MediaPlayer mediaPlayer);

    void onCompletion(MediaPlayer mediaPlayer);

    /**
     * @param progress 剩余的秒数，播放结束时为0
     */
    void onProgress(int progress);

    void onError(MediaPlayer mp, int what, int extra);

    void initError();
}
