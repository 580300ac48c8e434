/*
 * The coroutine block that runs the version check's answer (an UpdateAppCheckInvoker) on the
 * activity's lifecycle scope.
 */
package com.dravator.basic.main.utils;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateAppCheckBlock implements Function2<CoroutineScope, Continuation<?>, Object> {
    private final Function0<?> check;

    public UpdateAppCheckBlock(UpdateAppUtil updateAppUtil, Function0<?> check, Continuation<?> completion) {
        this.check = check;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<?> continuation) {
        return check.invoke();
    }
}
