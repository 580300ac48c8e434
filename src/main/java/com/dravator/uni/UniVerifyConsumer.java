/*
 * Works as an RxJava consumer that ignores the Integer it receives. Instead it asks UserCache to
 * check verification, passing a UniCallbackWrapper tagged 0 that wraps the stored mini program
 * callback and manager.
 */
package com.dravator.uni;

import com.dravator.basic.dao.appConfig.UserCache;

import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.reactivex.functions.Consumer;

public final class UniVerifyConsumer implements Consumer<Integer> {
    public final DCUniMPJSCallback callback;
    public final UniManager manager;

    public UniVerifyConsumer(UniManager manager, DCUniMPJSCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Integer o) {
        UserCache.getInstance().checkVerify(new UniCallbackWrapper(manager, this.callback, 0));
    }
}
