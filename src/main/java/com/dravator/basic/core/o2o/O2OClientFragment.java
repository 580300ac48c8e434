/*
 * The O2O (local services) web page, showing the address in its "url" argument. refreshPage loads
 * the page that is showing again.
 */
package com.dravator.basic.core.o2o;

import android.os.Bundle;

import com.dravator.basic.core.base.BaseWebViewFragment;

public class O2OClientFragment extends BaseWebViewFragment {

    public static O2OClientFragment newInstance(String url) {
        O2OClientFragment fragment = new O2OClientFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void refreshPage() {
        reloadPage();
    }
}
