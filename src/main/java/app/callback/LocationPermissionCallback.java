/*
 * Adapts several listener interfaces onto one Kotlin Function1 given at construction, so every
 * event this object receives ends in a call to that same function. Each callback method turns its
 * own input into a single value: the permission result becomes a boolean, an Rx emission or a cancelled
 * update offer becomes a flow success, and an address is handed on together with the function.
 */
package app.callback;

import com.hjq.permissions.OnPermissionCallback;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.main.launch.task.FlowResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import net.dravator.amap.AMapLocationManager;
import net.dravator.amap.AMapLocationServiceImpl;
import net.dravator.stt.ui.VoiceBoard;

public final class LocationPermissionCallback implements VoiceBoard.OnSpeechResult, OnPermissionCallback, Consumer<Boolean>, IUpdateDialogFragmentListener, AMapLocationManager.LbsAMapLocationResult
{
    public final Function1 callback;

    public LocationPermissionCallback(Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onPermissionsResult(ArrayList grantedList, ArrayList deniedList)
    {
        // Passes true only when the denied list is empty, so any entry in it makes the function
        // receive false.
        callback.invoke(deniedList.isEmpty());
    }

    // The emitted value is ignored; the flow step is always reported as successful.
    @Override
    public final void accept(Boolean obj)
    {
        callback.invoke(FlowResult.Success.INSTANCE);
    }

    @Override
    public final void onUpdateNotifyDialogCancel(UpdateAppBean updateApp)
    {
        callback.invoke(FlowResult.Success.INSTANCE);
    }

    public final void applyAddress(AddressInfo addressInfo)
    {
        AMapLocationServiceImpl.notifyAddressResult(callback, addressInfo);
    }
}
