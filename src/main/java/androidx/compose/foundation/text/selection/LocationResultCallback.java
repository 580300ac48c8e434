/*
 * The app's location-result callback in a Compose package (not Compose's): kind 3 answers the JS
 * callback a mini program's getLocation parked on the UniManager (target) with the place found,
 * or an empty object when none was, and frees the slot.
 */
package androidx.compose.foundation.text.selection;

import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.uni.UniManager;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResultCallback implements Function1<AddressInfo, Unit> {
    public final int kind;
    public final Object target;

    public LocationResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(AddressInfo info) {
        UniManager manager = (UniManager) target;
        DCUniMPJSCallback callback = manager.locationCallback;
        if (callback == null) {
            return Unit.INSTANCE;
        }
        manager.locationCallback = null;
        JSONObject result = new JSONObject();
        if (info != null) {
            try {
                result.put("latitude", info.getLatitude());
                result.put("longitude", info.getLongitude());
                result.put("address", info.getAddress());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
