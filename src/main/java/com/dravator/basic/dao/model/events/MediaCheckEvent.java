/*
 * EventBus event: something about the user's media changed; RELOAD_USER_INFO asks for the user's
 * info to be loaded again.
 */
package com.dravator.basic.dao.model.events;

public class MediaCheckEvent {
    public static final int RELOAD_USER_INFO = 1;

    public final int type;

    public MediaCheckEvent(int type) {
        this.type = type;
    }
}
