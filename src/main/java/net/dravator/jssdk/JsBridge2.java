/*
 * Same inbound path as JsBridge, but the page's parameters stay a JSONObject and go, with the
 * action name, to a JsHandler together with a JsDefaultCallback. JSCallNative parses the message,
 * normalizes the parameters to an object and moves the work to the UI thread; dispatchHandler then
 * invokes the handler and prints any exception.
 */
package net.dravator.jssdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.camera.core.processing.TaskDispatchRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS桥接类(原生调用H5)
 */
public class JsBridge2 {

    private final Activity activity;

    private final JsHandler jsHandler;

    public JsBridge2(Activity activity, JsHandler jsHandler) {
        this.activity = activity;
        this.jsHandler = jsHandler;
    }

    /**
     * 调用JS方法，执行JS方法对应的操作
     *
     * @param actionName 方法的名字
     * @param parameters 方法参数
     */
    public static void callJsHandler( JsBridge2 jsBridge2, final String actionName, final JSONObject parameters, final JSONObject message) {
        jsBridge2.dispatchHandler(actionName, parameters, message);
    }

    /**
     * 进行操作的方法分发
     *
     * @param actionName JS语言的方法名字
     * @param parameters JS语言的方法参数
     */
    private void dispatchHandler(String actionName, JSONObject parameters, final JSONObject message) {
        try {
            if (jsHandler != null) {
                // The callback is built from the third argument, separate from the parameters the
                // handler reads; a null handler skips the call.
                jsHandler.handle(actionName, parameters, new JsDefaultCallback(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void JSCallNative(final String jsonParam) {
        if (!TextUtils.isEmpty(jsonParam)) {
            JSONObject jsonParams;
            try {
                jsonParams = new JSONObject(jsonParam);
                if (jsonParams.has("actionName")) {
                    final String actionName = jsonParams.getString("actionName");
                    if (!TextUtils.isEmpty(actionName)) {
                        // get throws JSONException when "parameters" is missing, so such messages
                        // are dropped by the catch below.
                        Object parameters = jsonParams.get("parameters");
                        JSONObject param;
                        if (parameters instanceof JSONObject) {
                            param = (JSONObject) parameters;
                        } else {
                            param = new JSONObject();
                            param.put("parameters", parameters);
                        }
                        if (activity != null) {
                            // Both the normalized parameters and the whole parsed message are
                            // handed on; a null activity drops the call.
                            activity.runOnUiThread(new TaskDispatchRunnable(this, actionName, param, jsonParams, 9));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
