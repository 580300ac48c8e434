/*
 * Stand-in for GSYVideoPlayer's standard player view, which cannot be had here: the base of the
 * app's players with the fields, states and steps they use. A subclass inflates its own layout in
 * init and prepares in startPrepare; the shared GSYVideoManager plays the media. Once prepared the
 * player plays, and while playing it reports progress every 300 ms through setProgressAndTime.
 * Losing audio focus calls onLossAudio. The stand-in shows no controls or Wi-Fi tip of its own.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class StandardGSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected ViewGroup mTextureViewContainer;
    protected AudioManager mAudioManager;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mDismissControlTime = 2500;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected int mBackUpPlayingBufferState = -1;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected boolean mLooping;
    protected float mSpeed = 1;
    protected boolean mCache;
    protected File mCachePath;
    protected long mSaveChangeViewTIme;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange < 0) {
            onLossAudio();
        }
    };

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long position = getGSYVideoManager().getCurrentPosition();
            long duration = getGSYVideoManager().getDuration();
            setProgressAndTime(duration > 0 ? position * 100 / duration : 0, 0, position, duration, false);
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected abstract void init(Context context);

    protected abstract void startPrepare();

    protected abstract void onLossAudio();

    protected void initInflate(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public Context getActivityContext() {
        return getContext();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        startPrepare();
    }

    public boolean isShowNetConfirm() {
        return false;
    }

    public void showWifiDialog() {
    }

    /** Shows the playback progress; the stand-in has no progress views of its own. */
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
    }

    /** Sets the state; progress is reported while playing. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        progressHandler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            progressHandler.post(progressTask);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /** The stand-in watches no network changes, so there is nothing to release. */
    protected void releaseNetWorkState() {
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoPause() {
        if (getGSYVideoManager().isPlaying()) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }
}
