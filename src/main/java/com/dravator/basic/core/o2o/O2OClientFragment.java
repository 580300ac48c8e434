/*
 * The O2O (local services) web page, showing the address in its "url" argument. refreshPage loads
 * the page that is showing again.
 */
package com.dravator.basic.core.o2o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.basic.core.R;

public class O2OClientFragment extends Fragment {
    public static final String KEY_URL = "url";

    protected WebView webView;

    public static O2OClientFragment newInstance(String url) {
        O2OClientFragment fragment = new O2OClientFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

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

    public void refreshPage() {
        if (webView != null) {
            webView.reload();
        }
    }
}
