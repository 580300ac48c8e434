/*
 * Accepts JSON messages from page script through JSCallNative and, once an action name is present,
 * moves the work onto the held activity's UI thread. callJsAction turns the script-side name into
 * a JsAction constant and hands it, with the raw parameter string, to the JsCallback. getJsEntity
 * and getEvaluateJs serve the opposite direction: one wraps parameters with an action name, the
 * other builds the javascript: URL that calls the page's bridge object.
 */
package net.dravator.jssdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.camera.core.impl.utils.DeferredTaskRunnable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS桥接类(原生调用H5)
 */
public class JsBridge {

    private static final String TAG = JsBridge.class.getSimpleName();

    /**
     * Receiver of every dispatched action; when null, JSCallNative drops messages before they
     * reach the UI thread.
     */
    private final JsCallback jsCallback;
    private final Activity activity;

    public JsBridge(Activity activity, JsCallback jsCallback) {
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    /**
     * 调用JS方法，执行JS方法对应的操作
     *
     * @param actionName 方法的名字
     * @param parameters 方法参数
     */
    public static void callJsAction(JsBridge jsBridge, final String actionName, final String parameters) {
        jsBridge.dispatchAction(actionName, parameters);
    }

    /**
     * 转换枚举类
     *
     * @param jsName JS语言的方法名字
     * @return JsAction对应的枚举类实例
     */
    private String convertActionName(String jsName) {
        // Null or empty names yield an empty string, which JsAction.valueOf then rejects.
        if (TextUtils.isEmpty(jsName)) {
            return "";
        }
        int length = jsName.length();
        String javaName = jsName;
        // Drops a two-character prefix and lowercases the next character, e.g. "xhShare" becomes
        // "share"; names of two characters or fewer pass through unchanged. Locale.ROOT keeps the
        // casing independent of the device locale.
        if (length > 2) {
            javaName = jsName.substring(2, length);
            javaName = javaName.substring(0, 1).toLowerCase(Locale.ROOT) + javaName.substring(1);
        }
        return javaName;
    }

    /**
     * 进行操作的方法分发
     *
     * @param actionName JS语言的方法名字
     * @param parameters JS语言的方法参数
     */
    private void dispatchAction(String actionName, String parameters) {
        try {
            // Unknown names make valueOf throw IllegalArgumentException; that and any failure
            // inside the callback are only printed.
            JsAction jsAction = JsAction.valueOf(convertActionName(actionName));
            jsCallback.call(jsAction, parameters);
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
                        if (jsCallback != null && activity != null) {
                            // Bridge methods are invoked off the main thread, so the work is
                            // posted to the UI thread; the whole JSON string, not only the action
                            // name, is passed along.
                            activity.runOnUiThread(new DeferredTaskRunnable(this, actionName, 25, jsonParam));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建一个可供JS调用的上下文环境
     *
     * @param parameters JS语言的方法参数
     * @param actionName JS语言的方法名字
     * @return JsEntity类的对象
     */
    public <T> JsEntity<T> getJsEntity(T parameters, String actionName) {
        // Returns null instead of an entity when no action name is given.
        if (TextUtils.isEmpty(actionName)) {
            return null;
        }
        JsEntity<T> jsEntity = new JsEntity<>();
        jsEntity.setActionName(actionName);
        jsEntity.setParameters(parameters);
        return jsEntity;
    }

    /**
     * 调用H5方法时需要获取的JavaScript脚本
     */
    public String getEvaluateJs(String jsMethod) {
        // jsMethod is inserted verbatim as the call argument, so it must already be valid script,
        // such as a serialized JSON object.
        return "javascript:window.xhWebJSBridge.nativeCallJS(" + jsMethod + ")";
    }
}
