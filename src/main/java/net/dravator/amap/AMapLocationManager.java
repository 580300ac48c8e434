/*
 * The map SDK's location lookups: the address found reaches the LbsAMapLocationResult given.
 */
package net.dravator.amap;

import com.dravator.basic.common.http.bean.AddressInfo;

public final class AMapLocationManager {
    private AMapLocationManager() {
    }

    public interface LbsAMapLocationResult {
        void applyAddress(AddressInfo addressInfo);
    }
}
