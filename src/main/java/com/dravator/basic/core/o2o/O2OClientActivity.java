/*
 * Holds the O2O web page for the address in the intent's "url" extra. refreshPage reloads that
 * page.
 */
package com.dravator.basic.core.o2o;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class O2OClientActivity extends FragmentActivity {
    public static final String KEY_URL = "url";

    protected O2OClientFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first start the fragment is made from the "url" extra and committed with commitNow,
        // so the field is set before onCreate returns. After recreation the fragment manager has
        // already restored the old fragment, so it is found in the content container instead of
        // adding a second one.
        if (savedInstanceState == null) {
            fragment = O2OClientFragment.newInstance(getIntent().getStringExtra(KEY_URL));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (O2OClientFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        }
    }

    /**
     * The field is set only in onCreate, so this must run after the activity is created.
     */
    public static void refreshPage(O2OClientActivity activity) {
        activity.fragment.refreshPage();
    }
}
