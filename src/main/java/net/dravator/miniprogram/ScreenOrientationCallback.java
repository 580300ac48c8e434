/*
 * Parses a JSON value holding a screen width and height, and locks the host activity into sensor
 * landscape or sensor portrait to match its aspect ratio. After requesting the orientation, it
 * records the choice in the container's OrientationController, which AutoRotateListener reads on
 * each sensor reading.
 */
package net.dravator.miniprogram;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenOrientationCallback implements ValueCallback<String> {
    public final WebContainer host;

    public ScreenOrientationCallback(WebContainer host) {
        this.host = host;
    }

    @Override
    public final void onReceiveValue(String receiveValue) {
        try {
            String screenWhAndDpi = receiveValue;
            // A result that arrives as a quoted JSON string literal has its outer quotes stripped
            // and its escaped quotes restored, so that it parses as an object.
            if (screenWhAndDpi != null && screenWhAndDpi.startsWith("\"") && screenWhAndDpi.endsWith("\"")) {
                screenWhAndDpi = screenWhAndDpi.substring(1, screenWhAndDpi.length() - 1).replace("\\\"", "\"");
            }
            JSONObject screenJsonObject = new JSONObject(screenWhAndDpi);
            // A payload with an error key, or missing either dimension, leaves the orientation
            // unchanged.
            if (screenJsonObject.has("error") || !screenJsonObject.has("width") || !screenJsonObject.has("height")) {
                return;
            }
            int width = screenJsonObject.getInt("width");
            int height = screenJsonObject.getInt("height");
            WebContainer host = this.host;
            if (height > 0 && width > 0) {
                Activity activity = host.activity;
                if (activity == null) {
                    return;
                }
                int orientation;
                // Only a strictly wider-than-tall ratio selects landscape. For example, 800x600
                // gives 1.33 and so 6, while a square 600x600 gives 1.0 and falls to portrait 7.
                if ((float) width / height > 1.0F) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
                activity.setRequestedOrientation(orientation);
                boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                OrientationController controller = host.orientationController;
                // Landscape marks the controller as user-locked in state 1, and portrait clears
                // the lock and resets state 0. AutoRotateListener checks both flags before
                // honouring readings when system auto-rotate is off.
                controller.userLocked = landscape;
                controller.orientationState = landscape ? 1 : 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
    }
}
