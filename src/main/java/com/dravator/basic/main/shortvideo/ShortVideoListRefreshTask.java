/*
 * Runnable that performs one of two deferred actions on a ShortVideoListFragment. Type 0 runs
 * runPendingRefresh and every other type runs runPendingLoad, both given the fragment captured
 * when the task was constructed.
 */
package com.dravator.basic.main.shortvideo;

// type selects which fragment task runs
public final class ShortVideoListRefreshTask implements Runnable {
    public final int type;
    public final ShortVideoListFragment fragment;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ShortVideoListFragment.runPendingRefresh(this.fragment);
                return;
            default:
                ShortVideoListFragment.runPendingLoad(this.fragment);
                return;
        }
    }

    public ShortVideoListRefreshTask(ShortVideoListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
