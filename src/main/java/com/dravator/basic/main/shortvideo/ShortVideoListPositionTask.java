/*
 * Runnable that carries a fragment, an item position and a boolean, and passes them to one of
 * three static ShortVideoListFragment methods when it runs. Type 0 calls applyPositionState, type
 * 1 calls updatePositionState, and any other value calls refreshPositionState. The position and
 * playing flag are fixed at construction, so a later change in list state does not alter what the task
 * passes.
 */
package com.dravator.basic.main.shortvideo;

// type selects which fragment task runs for the given position
public final class ShortVideoListPositionTask implements Runnable {
    public final boolean playing;
    public final int position;
    public final int type;
    public final ShortVideoListFragment fragment;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ShortVideoListFragment.applyPositionState(this.fragment, this.position, this.playing);
                return;
            }
            case 1: {
                ShortVideoListFragment.updatePositionState(this.fragment, this.position, this.playing);
                return;
            }
            default: {
                ShortVideoListFragment.refreshPositionState(this.fragment, this.position, this.playing);
            }
        }
    }

    public ShortVideoListPositionTask(ShortVideoListFragment fragment, int position, boolean playing, int type) {
        this.type = type;
        this.fragment = fragment;
        this.position = position;
        this.playing = playing;
    }
}
