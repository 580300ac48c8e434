/*
 * Requests and releases audio focus for media playback and turns focus changes into pause and play
 * calls on a caller-supplied AudioListener. The AudioManager is fetched lazily on the first
 * request or release. Below Android O the legacy stream-based focus calls are used. On O and
 * newer, one AudioFocusRequest is built and cached, and release abandons that same object. Calling
 * release before any request returns AUDIOFOCUS_REQUEST_FAILED, because no change listener exists
 * yet.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.dravator.basic.core.widget.AudioFocusHelper;

public class MyAudioFocusManager {
    private AudioManager mAudioManager;
    private AudioListener audioListener;

    private final String TAG = "MyAudioFocusManager";
    private final int FOCUSCHANGE = 0x1000;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private Context mContext;

    public MyAudioFocusManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the AudioManager result code, or AUDIOFOCUS_REQUEST_FAILED when there is no listener
     * or, on O and newer, no cached request.
     */
    public int releaseAudioFocus() {
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null != mAudioManager && null != mAudioFocusChangeListener) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            } else if (null != mAudioFocusRequest) {
                return mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            }
        }
        return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }

    /**
     * Cached on the first request on Android O and newer, so later requests and the release share
     * one request object.
     */
    private AudioFocusRequest mAudioFocusRequest;

    public int requestAudioFocus(AudioListener listener) {
        // A null listener leaves the previously stored one in place.
        if (listener != null) {
            audioListener = listener;
        }
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null == mAudioFocusChangeListener) {
            // the focus listener is created once and calls the latest stored listener
            mAudioFocusChangeListener = (focusChange -> {
                // Until a listener is stored there is nothing to resume or pause.
                if (audioListener == null) return;
                // Full and transient gains resume media; every kind of loss, including duckable
                // loss, pauses it.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        audioListener.onMediaPlay();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        audioListener.onMediaPause();
                        break;
                }
            });
        }
        if (null != mAudioManager) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Legacy path: asks for permanent focus on the music stream.
                return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                if (null == mAudioFocusRequest) {
                    // Media usage with movie content type, built through AudioFocusHelper only on
                    // the first request.
                    AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build();
                    mAudioFocusRequest = AudioFocusHelper.
                            asBuilder(AudioFocusHelper.createBuilder().setAudioAttributes(mPlaybackAttributes)).setOnAudioFocusChangeListener(mAudioFocusChangeListener).build();
                }
                return mAudioManager.requestAudioFocus(mAudioFocusRequest);

            }
        }
        return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    }

    public interface AudioListener {
        void onMediaPause();

        void onMediaPlay();
    }
}
