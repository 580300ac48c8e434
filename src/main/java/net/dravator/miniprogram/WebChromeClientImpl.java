/*
 * Routes WebView chrome events to the owning WebContainer. Load progress, titles and fullscreen
 * custom views go to the container, and file chooser and geolocation requests go through
 * WebChromeHelper. Camera and microphone permission requests are shown in a dialog. Its accept
 * button passes the requested resources to the container, and its reject button denies the
 * request.
 */
package net.dravator.miniprogram;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.camera2.adapter.MapAndStringHelpers;

import java.util.Arrays;
import java.util.List;

public final class WebChromeClientImpl extends WebChromeClient {

    public final WebContainer page;

    public WebChromeClientImpl(WebContainer page) {
        this.page = page;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Progress is ignored once no host activity is available.
        if (page.getHostActivity() != null) {
            page.updateProgress(newProgress);
            // pageFinished works as a one-shot latch. Progress of 99 or 100 fires onPageFinished
            // once, and any later value below 99 re-arms it. For example, the sequence 30, 99, 100
            // fires only at 99.
            if (newProgress < 99) {
                page.pageFinished = false;
            } else if (!page.pageFinished) {
                page.pageFinished = true;
                page.onPageFinished();
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (TextUtils.isEmpty(title)) {
            page.updateTitle("");
        } else if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains(title)) {
            page.updateTitle("");
        } else {
            page.updateTitle(title);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        page.showCustomView(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        page.hideCustomView();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returns true either way. For a null WebView, the helper is not called and
        // filePathCallback is not used.
        if (webView == null) {
            return true;
        }
        WebChromeHelper.showFileChooser(page, filePathCallback, fileChooserParams);

        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The container's flag chooses between WebView's default prompt and a custom prompt
        // through WebChromeHelper, which reports back through GeolocationPromptListener.
        if (page.useDefaultGeolocationPrompt) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            WebChromeHelper.requestGeolocation(page, origin, callback, new GeolocationPromptListener(this));
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();
        List<String> resourcesList = Arrays.asList(resources);
        boolean audio;
        boolean video;

        // Only the video and audio capture resources change the message. Any other requested
        // resources are still passed on in full when access is granted.
        if (resourcesList.contains("android.webkit.resource.VIDEO_CAPTURE")) {
            video = true;
        } else {
            video = false;
        }
        if (resourcesList.contains("android.webkit.resource.AUDIO_CAPTURE")) {
            audio = true;
        } else {
            audio = false;
        }

        Uri uri = request.getOrigin();
        StringBuilder msgBuilder = new StringBuilder();

        if (uri != null) {
            msgBuilder.append(uri.toString());
        } else {
            msgBuilder.append("");
        }

        // The message starts with the requesting origin, or nothing when the origin is null,
        // followed by a fixed request phrase. The device names added next depend on which capture
        // resources were requested.
        String message = msgBuilder.append("\t\t申请使用你的").toString();

        // When neither capture resource is requested, the message keeps only the origin and the
        // fixed phrase.
        if (video && audio) {
            message = MapAndStringHelpers.concat(message, "摄像头和麦克风");
        } else if (video) {
            message = MapAndStringHelpers.concat(message, "摄像头");
        } else if (audio) {
            message = MapAndStringHelpers.concat(message, "麦克风");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);

        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("同意", (dialog, which) -> {
            dialog.dismiss();
            // Accepting dismisses the dialog first. It then hands both flags, the request and its
            // full resource array to the container, which decides what to grant.
            page.grantPermissions(video, audio, request, resources);
        });
        // Rejecting dismisses the dialog and denies the whole request.
        builder.setNegativeButton("拒绝", (dialog, which) -> denyPermission(request, dialog, which));

        builder.show();
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
    }

    public static void denyPermission(PermissionRequest request, DialogInterface dialog, int which) {
        dialog.dismiss();
        request.deny();
    }
}
