/*
 * The system-location module's shared state: the last address found, and the LBS reverse-lookup
 * service with its base URL (the lbs_base_url setting, so that runs can point it at this machine).
 */
package net.dravator.location.sys;

import android.location.Address;

import com.blankj.utilcode.util.Utils;
import com.dravator.basic.common.R;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class XHLocationManager {

    public static XHLocationManager instance = new XHLocationManager();

    public static String lbsBaseUrl = Utils.getApp().getString(R.string.lbs_base_url);

    public Address lastAddress;

    public interface LbsService {
        @GET("v3/geocode/regeo")
        Observable<HandShootLbsData> getLbsData(@Query("key") String key, @Query("location") String location);
    }

    /** The LBS reply. */
    public static final class HandShootLbsData {
    }
}
