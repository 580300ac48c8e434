/*
 * Hosts a small floating video player with its own compact controls: close, settings, open full
 * detail, play/pause, and 10-second rewind and forward. init binds these views and routes their
 * clicks to onClick. onClick drives the shared GSYVideoManager and restarts a Timer whose task
 * later hides the control bar on the main thread. The playback position is mirrored into the
 * static BusinessStateManager.playPosition from progress updates and seeks. startPrepare and
 * onCompletion pair audio-focus requests and, for site group Q, start and stop play statistics.
 */
package com.dravator.basic.core.widget.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.utils.GnhStatisticUtils;
import com.dravator.basic.core.utils.PermissionsUtils;
import com.dravator.basic.core.widget.floatUtil.FloatWindow;
import com.dravator.basic.dao.launch.BusinessStateManager;
import com.dravator.basic.dao.utils.SiteUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatingVideo extends StandardGSYVideoPlayer implements View.OnClickListener {
    ImageView ivClose;
    ImageView ivSetting;
    ImageView ivFull;
    ImageView ivStart;
    ImageView ivLeft;
    ImageView ivRight;
    RelativeLayout smallControl;
    RelativeLayout rl_transparent;
    /**
     * Set through setLive; when true the seek buttons are hidden.
     */
    private boolean isLive;

    /**
     * Latest playback time from setProgressAndTime; reset to 0 in init.
     */
    private long mCurrentTime;

    public FloatingVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Passed with contentType and title to ARouterUtils.startContentDetail when the full-screen
     * button is tapped.
     */
    protected String contentId;
    protected int contentType;
    protected String title;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    /**
     * Touches ivLeft and ivRight, so it must run after init has bound the views.
     */
    public void setLive(boolean live) {
        isLive = live;
        if (live) {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
    }

    public FloatingVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingVideo(Context context) {
        super(context);
    }


    public ImageView getIvSetting() {
        return ivSetting;
    }

    @Override
    public int getLayoutId() {

        return R.layout.layout_floating_video;
    }

    /**
     * Binds the compact control views and makes this view the click listener for all six buttons.
     */
    @Override
    public void init(Context context) {
        mCurrentTime = 0;
        // getActivityContext is overridden below to return getContext(), so this picks the view's
        // own context when it has one.
        if (getActivityContext() != null) {
            this.mContext = getActivityContext();
        } else {
            this.mContext = context;
        }
        initInflate(mContext);
        ivClose = (ImageView) findViewById(R.id.iv_small_close);
        ivSetting = (ImageView) findViewById(R.id.iv_small_setting);
        ivFull = (ImageView) findViewById(R.id.iv_small_show_full);
        ivStart = (ImageView) findViewById(R.id.iv_small_start);
        ivLeft = (ImageView) findViewById(R.id.iv_small_left);
        ivRight = (ImageView) findViewById(R.id.iv_small_right);
        smallControl = (RelativeLayout) findViewById(R.id.rl_small_control);
        rl_transparent = (RelativeLayout) findViewById(R.id.rl_transparent);

        // Video surface container; onCompletion and onAutoCompletion empty it when playback ends.
        mTextureViewContainer = (ViewGroup) findViewById(R.id.surface_container);


        ivClose.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivFull.setOnClickListener(this);
        ivStart.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // A tap on the video brings back the controls the hide timer took away.
        rl_transparent.setOnClickListener(v -> showView());


        // In the layout editor, stop here so screen metrics and the audio manager stay unset;
        // updateAudioFocus guards against the null manager.
        if (isInEditMode())
            return;
        mScreenWidth = getActivityContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getActivityContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getActivityContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Also stores the current time in the shared static BusinessStateManager.playPosition, so the
     * position can be read outside this view.
     */
    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        mCurrentTime = currentTime;
        BusinessStateManager.playPosition = currentTime;
    }

    public boolean isLive() {
        return isLive;
    }


    /**
     * Returning false answers the base player's network-confirm check with no.
     */
    @Override
    public boolean isShowNetConfirm() {
        return false;
    }

    @RequiresApi
    @Override
    public void onClick(View v) {
        // Close stops the hide timer, removes the floating window, releases every player and
        // clears the shared floating tag.
        if (v.getId() == R.id.iv_small_close) {
            cancelTimer();
            FloatWindow.destroy();
            GSYVideoManager.releaseAllVideos();
            BusinessStateManager.floatingVideoTag = "";
        } else if (v.getId() == R.id.iv_small_setting) {
            if (PermissionsUtils.checkPermission(getContext())) {
                ARouter.getInstance().build("/me/activity/SettingActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation();
            }
        } else if (v.getId() == R.id.iv_small_show_full) {
            ARouterUtils.startContentDetail(mContext, contentId, contentType, 0, title);
        } else if (v.getId() == R.id.iv_small_start) {
            // Each button below restarts the hide timer, so the control bar stays up while the
            // user keeps tapping.
            startTimer();
            // Play/pause toggle: the icon shows start while paused and stop while playing, and
            // focus is requested only when resuming.
            if (getGSYVideoManager().isPlaying()) {
                getGSYVideoManager().pause();
                ivStart.setBackgroundResource(R.drawable.ic_small_video_start);
            } else {
                getGSYVideoManager().start();
                updateAudioFocus(true);
                ivStart.setBackgroundResource(R.drawable.ic_small_video_stop);
            }
        } else if (v.getId() == R.id.iv_small_left) {
            startTimer();
            long lastTime = getGSYVideoManager().getCurrentPosition();
            // Rewinds 10 s, clamped at 0: at 25000 ms it seeks to 15000; at 7000 ms it seeks to 0.
            if (lastTime > 10 * 1000) {
                getGSYVideoManager().seekTo(lastTime - 10 * 1000);
                BusinessStateManager.playPosition = lastTime - 10 * 1000;
            } else {
                getGSYVideoManager().seekTo(0);
                BusinessStateManager.playPosition = 0;
            }
            getGSYVideoManager().start();
            ivStart.setBackgroundResource(R.drawable.ic_small_video_stop);
        } else if (v.getId() == R.id.iv_small_right) {
            startTimer();
            long lastTime = getGSYVideoManager().getCurrentPosition();
            // Forwards 10 s only if that stays before the end: at 50000 ms with a 55000 ms
            // duration, 60000 is not less, so there is no seek, but playback still starts.
            if (lastTime + 10 * 1000 < getGSYVideoManager().getDuration()) {
                getGSYVideoManager().seekTo(lastTime + 10 * 1000);
                BusinessStateManager.playPosition = lastTime + 10 * 1000;
            }
            getGSYVideoManager().start();
            ivStart.setBackgroundResource(R.drawable.ic_small_video_stop);
        }
    }


    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * At most one pending hide task exists, because startTimer cancels the old timer and task
     * before making new ones.
     */
    Timer timer;
    MyTimerTask myTimerTask;

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
            myTimerTask = null;
        }
    }

    public void startTimer() {
        cancelTimer();
        timer = new Timer();
        myTimerTask = new MyTimerTask();
        // Fires once after mDismissControlTime ms; the task runs on the Timer's background thread.
        timer.schedule(myTimerTask, mDismissControlTime);
    }

    /**
     * Toggles the control bar; showing it also arms the hide timer, while hiding it leaves any
     * pending task alone.
     */
    public void showView() {
        if (smallControl.getVisibility() == View.VISIBLE) {
            smallControl.setVisibility(View.GONE);
        } else {
            smallControl.setVisibility(View.VISIBLE);
            startTimer();
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void showWifiDialog() {
        // With no network there is nothing to warn about, so playback starts without the dialog.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // The dialog window gets an overlay type so it can appear on top of other windows; Android
        // O and newer require TYPE_APPLICATION_OVERLAY in place of TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();

    }

    @Override
    public void startPrepare() {
        // Completes the player that currently owns the shared manager, so it resets its UI before
        // this view takes over as listener.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setPlayTag(mPlayTag);
        getGSYVideoManager().setPlayPosition(mPlayPosition);
        updateAudioFocus(true);
        mBackUpPlayingBufferState = -1;
        // Prepares with the fields set by the base player; the UI moves to the preparing state
        // right after.
        getGSYVideoManager().prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, null);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // Play statistics start only for site group Q; onCompletion stops them under the same
        // check.
        if (SiteUtil.isSiteGroupQ()) {
            AppStatisticUtils.getInstance().startPlay(GnhStatisticUtils.getPlayParams());
        }
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Losing audio focus pauses playback; the try/catch keeps any exception from the pause out of
     * the focus callback.
     */
    @Override
    public void onLossAudio() {
        try {
            onVideoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        ivStart.setBackgroundResource(R.drawable.ic_small_video_start);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        ivStart.setBackgroundResource(R.drawable.ic_small_video_stop);
    }

    /**
     * Unlike onCompletion, this keeps this view as the manager's listener and only clears the last
     * listener; the state becomes auto-complete, not normal.
     */
    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // When not in fullscreen, the last listener is cleared.
        if (!mIfCurrentIsFullscreen)
            getGSYVideoManager().setLastListener(null);
        updateAudioFocus(false);
        releaseNetWorkState();
        // The completion callback is passed on only while this view is still the manager's current
        // media listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        //make me normal first
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // When not in fullscreen, this view detaches both listeners from the shared manager, so
        // later events no longer reach it.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        // Resets the stored video size to 0 so a later video does not start with this one's
        // dimensions.
        getGSYVideoManager().setCurrentVideoHeight(0);
        getGSYVideoManager().setCurrentVideoWidth(0);

        updateAudioFocus(false);
        releaseNetWorkState();
        if (SiteUtil.isSiteGroupQ()) {
            AppStatisticUtils.getInstance().stopPlay(GnhStatisticUtils.getPlayParams());
        }
    }

    /**
     * Requests transient focus when playing and abandons it otherwise, using the base player's
     * focus listener.
     */
    private void updateAudioFocus(boolean isPlay) {
        //音频焦点处理
        if (mAudioManager == null) {
            return;
        }
        if (isPlay) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public class MyTimerTask extends TimerTask {

        private MyTimerTask() {
        }

        /**
         * Hides the controls only while a video is active: not in the normal, auto-complete or
         * error state. View changes are posted to the main looper because this runs off the UI
         * thread.
         */
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR) {
                if (getActivityContext() != null) {
                    Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            smallControl.setVisibility(INVISIBLE);
                        }
                    });
                }
            }
        }
    }
}
