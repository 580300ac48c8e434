/*
 * The chrome client's two longer steps: a page's file chooser, whose picked files go back through
 * WebViewUtil, and a page's geolocation prompt, answered from the app's location permission.
 */
package net.dravator.miniprogram;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.utils.WebViewUtil;

/**
 * Two static steps the chrome client calls with a WebContainer. showFileChooser first answers any
 * chooser still pending with null and stores the page's new callback in WebViewUtil. It then
 * registers a one-shot result launcher on the host activity, starts the chooser intent and
 * delivers the picked URIs through WebViewUtil. requestGeolocation checks the fine location
 * permission and hands the outcome to the listener, which answers the web view.
 */
public final class WebChromeHelper {
    private WebChromeHelper() {
    }

    public static void showFileChooser(WebContainer page, ValueCallback<Uri[]> filePathCallback,
                                       WebChromeClient.FileChooserParams params) {
        // A chooser still open is answered with null before the new one takes its place.
        WebViewUtil.deliverResult(null);
        WebViewUtil.setFilePathCallback(filePathCallback::onReceiveValue);
        ComponentActivity activity = (ComponentActivity) page.activity;
        // A one-element holder lets the result lambda, made before the launcher exists, reach the
        // launcher and unregister it.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> chooser = activity.getActivityResultRegistry().register(
                "web_file_chooser", new ActivityResultContracts.StartActivityForResult(), result -> {
                    Intent data = result.getData();
                    Uri[] picked = null;
                    // One pick comes as the data, several as the clip data.
                    if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                        ClipData clip = data.getClipData();
                        if (data.getData() != null) {
                            picked = new Uri[]{data.getData()};
                        } else if (clip != null) {
                            picked = new Uri[clip.getItemCount()];
                            for (int i = 0; i < picked.length; i++) {
                                picked[i] = clip.getItemAt(i).getUri();
                            }
                        }
                    }
                    // picked stays null on a cancel, or when the result carries neither data nor
                    // clip data, so the page receives null.
                    WebViewUtil.deliverResult(picked);
                    // Each call registers a fresh launcher under the same key, and this removes it
                    // once its result has been delivered.
                    launcher[0].unregister();
                });
        launcher[0] = chooser;
        chooser.launch(params.createIntent());
    }

    public static void requestGeolocation(WebContainer page, String origin, GeolocationPermissions.Callback callback,
                                          GeolocationPromptListener listener) {
        boolean granted = ContextCompat.checkSelfPermission(page.context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // The listener answers with retain set to false, so the permission is checked again at
        // every prompt.
        listener.onPromptResult(origin, granted, callback);
    }
}
