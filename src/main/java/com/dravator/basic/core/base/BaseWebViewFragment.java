/*
 * A page that shows the web address given in its "url" argument. reloadPage loads the page that is
 * showing again.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.basic.core.R;

public class BaseWebViewFragment extends Fragment {
    public static final String KEY_URL = "url";

    protected WebView webView;
    protected String lastScriptValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    /** Receives what a script run in the page gave back. */
    public void onValueReceived(String value) {
        lastScriptValue = value;
    }

    /** Runs a script in the page; the callback, if any, gets what the script gave back. */
    public void runJavascript(String script, com.tencent.smtt.sdk.ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }
}
