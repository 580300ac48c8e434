/*
 * Replaces each value from the LBS request with an Observable.error carrying a bare Throwable, so
 * the flatMap using it ends the stream with an error.
 */
package net.dravator.location.sys;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class LbsErrorFunction implements Function {

    @Override
    public final Object apply(Object input) {
        XHLocationManager.HandShootLbsData handShootLbsData = (XHLocationManager.HandShootLbsData) input;
        if (handShootLbsData != null && !TextUtils.isEmpty(null)) {
            "1".equals(null);
        }
        return Observable.error(new Throwable());
    }
}
