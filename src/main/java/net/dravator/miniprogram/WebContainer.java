/*
 * The page a mini program's web content is shown in, with the activity that hosts it. The chrome
 * client reports load progress, the title and fullscreen custom views here, and hands it the
 * camera and microphone requests the user accepted.
 */
package net.dravator.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class WebContainer {
    public final Activity activity;
    public final Context context;
    /** Set once the page reached 99 % and its finish step ran; cleared when a new load starts. */
    public boolean pageFinished;
    /** True to leave geolocation prompts to the web view's default prompt. */
    public boolean useDefaultGeolocationPrompt;
    public int progress;
    public String title;
    public View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /** Follows the device's rotation; ScreenOrientationCallback locks it to the page's ratio. */
    public final OrientationController orientationController;

    public WebContainer(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.orientationController = new OrientationController(activity);
    }

    /** The hosting activity, or null once it is finishing or destroyed. */
    public Activity getHostActivity() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public void updateProgress(int newProgress) {
        progress = newProgress;
    }

    /** The page is loaded: the progress shows it complete. */
    public void onPageFinished() {
        progress = 100;
    }

    public void updateTitle(String newTitle) {
        title = newTitle;
    }

    /** Shows a page's fullscreen view (a video, for example) over the whole window. */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    /** The user accepted the page's camera/microphone request: every requested resource is granted. */
    public void grantPermissions(boolean video, boolean audio, PermissionRequest request, String[] resources) {
        request.grant(resources);
    }
}
