package com.dravator.xinhuasdk.mvvm;

import androidx.compose.runtime.Composer;

import com.dravator.xinhuasdk.mvvm.compose.BaseRecyclerComposeActivity;

/**
 * A compose page for KitAppTest, in Java because the tests are compiled without the Compose plugin:
 * its page is empty and it counts the retries that reach onClickEmptyLayout.
 */
public class ComposePageActivity extends BaseRecyclerComposeActivity {
    int retries;

    @Override
    public void composePage(int state, Composer composer, int changed) {
    }

    @Override
    public void onClickEmptyLayout() {
        retries++;
    }
}
