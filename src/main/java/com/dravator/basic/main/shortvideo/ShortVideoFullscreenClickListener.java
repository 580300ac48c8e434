/*
 * Sends a view click to one of two static handlers on ShortVideoFullscreenFragment, so that a
 * single listener class can serve several views. Type 0 calls onPrimaryViewClick, and any other
 * value calls onSecondaryViewClick; both receive the stored fragment and the clicked view.
 */
package com.dravator.basic.main.shortvideo;

import android.view.View;

// type selects which fragment click handler runs
public final class ShortVideoFullscreenClickListener implements View.OnClickListener {
    public final int type;
    public final ShortVideoFullscreenFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ShortVideoFullscreenFragment.onPrimaryViewClick(this.fragment, view);
                return;
            default:
                ShortVideoFullscreenFragment.onSecondaryViewClick(this.fragment, view);
                return;
        }
    }

    public ShortVideoFullscreenClickListener(ShortVideoFullscreenFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
