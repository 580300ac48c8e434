/*
 * The system-location module: resolves a location to the address found there (the device
 * geocoder, then the LBS reverse lookup), and keeps the last address found and the LBS service
 * with its base URL (the lbs_base_url setting, so that runs can point it at this machine).
 */
package net.dravator.location.sys;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.blankj.utilcode.util.Utils;
import com.dravator.basic.common.R;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class XHLocationManager {

    public static XHLocationManager instance = new XHLocationManager();

    public static String lbsBaseUrl = Utils.getApp().getString(R.string.lbs_base_url);

    public Address lastAddress;

    /**
     * The address at location: the device geocoder's (LocationResolver mode 1), on its error the
     * LBS lookup's (mode 0).
     */
    @SuppressWarnings("unchecked")
    public Observable<Address> resolve(Context context, Location location) {
        ResolveStep owner = new ResolveStep();
        return Observable.just(location).flatMap(new LocationResolver(owner, context, 1))
                .onErrorResumeNext(new LocationResolver(owner, location, 0));
    }

    public interface LbsService {
        @GET("v3/geocode/regeo")
        Observable<HandShootLbsData> getLbsData(@Query("key") String key, @Query("location") String location);
    }

    /** The LBS reply. */
    public static final class HandShootLbsData {
    }

    /**
     * The owner type LocationResolver is built with: the step of XHLocationManager.resolve.
     */
    public static final class ResolveStep {
    }
}
