/*
 * One-argument function that UpdateAppUtil uses in two roles, selected by the constructor. Type 0
 * receives a VersionUpdateResponse and wraps it in an UpdateAppCheckInvoker. It runs that check
 * through the activity's lifecycleScope when UpdateAppUtil has an activity, and calls it directly
 * otherwise. Type 1 receives a reactive-streams Subscription, calls the file callback, and then
 * calls UpdateAppUtil's onDownloadStart.
 */
package com.dravator.basic.main.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.vector.update_app.HttpManager;
import com.dravator.basic.dao.model.response.main.VersionUpdateResponse;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpdateAppCallbackInvoker implements Function1 {
    public final int type;
    public final Object callback;
    public final UpdateAppUtil updateUtil;

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0: {
                VersionUpdateResponse versionUpdateResponse = (VersionUpdateResponse)object;
                HttpManager.Callback callback = (HttpManager.Callback)this.callback;
                UpdateAppUtil updateAppUtil = this.updateUtil;
                UpdateAppCheckInvoker checkInvoker = new UpdateAppCheckInvoker(versionUpdateResponse, updateAppUtil, callback);
                FragmentActivity fragmentActivity = updateAppUtil.activity;
                // With an activity, the check is handed to UpdateAppCheckBlock
                // through BuildersKt, using the activity's lifecycleScope. Without one, invoke
                // runs at once on the calling thread.
                if (fragmentActivity != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragmentActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateAppCheckBlock(updateAppUtil, checkInvoker, null));
                } else {
                    checkInvoker.invoke();
                }
                return Unit.INSTANCE;
            }
            default:
        }
        ((HttpManager.FileCallback)this.callback).onBefore();
        // This runs after the file callback, so onDownloadStart always comes second in this path.
        this.updateUtil.onDownloadStart.invoke();
        return Unit.INSTANCE;
    }

    public UpdateAppCallbackInvoker(UpdateAppUtil updateAppUtil, HttpManager.Callback callback) {
        this.type = 0;
        this.updateUtil = updateAppUtil;
        this.callback = callback;
    }

    public UpdateAppCallbackInvoker(HttpManager.FileCallback fileCallback, UpdateAppUtil updateAppUtil) {
        this.type = 1;
        this.callback = fileCallback;
        this.updateUtil = updateAppUtil;
    }
}
