/*
 * Runnable whose untyped target is read according to type. For type 0 the target is a page change
 * listener, used to ask for the next page near the end of the list; for any other type it is the
 * list fragment, and handlePositionTask receives the position. A target of the wrong class throws
 * ClassCastException when the task runs.
 */
package com.dravator.basic.main.shortvideo;

// type 0: target is the page change listener, otherwise the list fragment
public final class ShortVideoPageChangeTask implements Runnable {
    public final int position;
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ShortVideoListFragment shortVideoListFragment = ((ShortVideoListFragment.ShortVideoOnPageChangeListener)this.target).fragment;
                // Prefetch happens only when pageChangeCallback is set and fewer than three items
                // remain from the position. With 10 items, positions 8 and 9 call onPreNextPager,
                // but position 7 does not, because 10 - 7 = 3.
                if (shortVideoListFragment.pageChangeCallback != null && shortVideoListFragment.adapter.getData().size() - this.position < 3) {
                    shortVideoListFragment.onPreNextPager();
                    return;
                }
                return;
            }
            default:
                ShortVideoListFragment.handlePositionTask((ShortVideoListFragment)this.target, this.position);
        }
    }

    public ShortVideoPageChangeTask(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }
}
