/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which cannot be had here and plays
 * through ijkplayer's native libraries. The shared player manager keeps the option list that
 * players created afterwards would apply, the player listening to it, and a plain engine in place
 * of ijkplayer: it renders nothing, but keeps the state, duration and position of the media it
 * prepared. The duration is read from a WAV file's header (other media fail to prepare); the
 * position moves with the clock while playing, and the end of the media completes playback.
 * Events reach the listener on the main thread, as the real manager posts them.
 */
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private int currentVideoWidth;
    private int currentVideoHeight;

    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Completes the player that owns the manager and releases the media. */
    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onCompletion();
        }
        INSTANCE.releaseMediaPlayer();
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setCurrentVideoWidth(int currentVideoWidth) {
        this.currentVideoWidth = currentVideoWidth;
    }

    public void setCurrentVideoHeight(int currentVideoHeight) {
        this.currentVideoHeight = currentVideoHeight;
    }

    /**
     * Opens the media at url (a path or file: url); the listener hears onPrepared, or onError when
     * the media cannot be read.
     */
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed,
                        boolean cache, File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        handler.post(() -> {
            duration = readDuration(url == null ? "" : url.replaceFirst("^file://", ""));
            prepared = duration >= 0;
            if (listener == null) {
                return;
            }
            if (prepared) {
                listener.onPrepared();
            } else {
                listener.onError(-1, 0);
            }
        });
    }

    /** The length in ms of a PCM WAV file: its data size over its byte rate; -1 if unreadable. */
    private static long readDuration(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[44];
            file.readFully(header);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(header, 36, 4, "US-ASCII").equals("data")) {
                return -1;
            }
            long byteRate = littleEndian(header, 28);
            return byteRate > 0 ? littleEndian(header, 40) * 1000 / byteRate : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFFL) | (bytes[offset + 1] & 0xFFL) << 8
                | (bytes[offset + 2] & 0xFFL) << 16 | (bytes[offset + 3] & 0xFFL) << 24;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long time) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(time, duration));
        if (wasPlaying) {
            start();
        }
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public void releaseMediaPlayer() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        duration = 0;
        position = 0;
    }

    private void complete() {
        position = duration;
        playing = false;
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }
}
