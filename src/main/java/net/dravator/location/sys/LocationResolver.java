/*
 * Acts as an RxJava mapping step whose behavior depends on mode. Mode 0 receives a Throwable,
 * takes a Location from argument, shifts its coordinates and issues a reverse lookup through a
 * Retrofit LbsService chained through LbsErrorFunction. Any other mode receives a Location, uses
 * argument as a Context for a Geocoder, stores a found Address on the shared
 * XHLocationManager.instance, and emits the stored address or an error.
 */
package net.dravator.location.sys;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LocationResolver implements Function {
    /**
     * 0 selects the remote lookup path; every other value selects the Geocoder path.
     */
    public final int mode;
    /**
     * A Location in mode 0 and a Context otherwise; the casts below throw ClassCastException on
     * the wrong type.
     */
    public final Object argument;

    public LocationResolver(XHLocationManager.ResolveStep owner, Object argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0:
                {
                    Throwable error = (Throwable) input;
                    Location location = (Location) argument;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    double[] converted;
                    // coordinates inside this box get an offset, all others are used as they are
                    if (!(longitude < 72.004) && !(longitude > 137.8347) && !(latitude < 0.8293)
                            && !(latitude > 55.8271)) {
                        // Offsets from the reference point longitude 105, latitude 35; for
                        // longitude 120 and latitude 30, x is 15 and y is -5.
                        double x = longitude - 105.0;
                        double y = latitude - 35.0;
                        double twoX = x * 2.0;
                        double latBase = androidx.compose.animation.NumberHelpers.productPlus(y, 0.2, y, y * 3.0 + (-100.0 + twoX));
                        double tenthX = x * 0.1;
                        double tenthXY = tenthX * y;
                        // The latitude offset adds 0.2·sqrt|x| and x·y/10 to the first result,
                        // then sine terms of x scaled by 2/3 and further y-dependent terms through
                        // the calls below.
                        double latPoly = Math.sqrt(Math.abs(x)) * 0.2 + (tenthXY + latBase);
                        double sixXPi = 6.0 * x * Math.PI;
                        double latWave = Math.sin(sixXPi) * 20.0;
                        double twoXPi = twoX * Math.PI;
                        double latSum = (Math.sin(twoXPi) * 20.0 + latWave) * 2.0 / 3.0 + latPoly;
                        double yPi = y * Math.PI;
                        double latSumWithThird = com.airbnb.lottie.value.ListAndSineHelpers.scaledSineSum(y / 3.0, Math.PI, 40.0,
                                Math.sin(yPi) * 20.0, 2.0, 3.0, latSum);
                        double latTwelfthWave = androidx.compose.animation.NumberHelpers.scaledSine(y / 12.0, Math.PI, 160.0);
                        double latOffset = (Math.sin(yPi / 30.0) * 320.0 + latTwelfthWave) * 2.0 / 3.0 + latSumWithThird;
                        // Longitude polynomial 300 + x + 2y + x²/10 + xy/10 + sqrt|x|/10; with x
                        // 15 and y -5 it is 305 + 22.5 - 7.5 + 0.387 = 320.387.
                        double lonPoly = Math.sqrt(Math.abs(x)) * 0.1 + (tenthX * x + (y * 2.0 + (x + 300.0)) + tenthXY);
                        double lonWave = Math.sin(sixXPi) * 20.0;
                        double lonSum = (Math.sin(twoXPi) * 20.0 + lonWave) * 2.0 / 3.0 + lonPoly;
                        double lonSumWithThird = com.airbnb.lottie.value.ListAndSineHelpers.scaledSineSum(x / 3.0, Math.PI, 40.0,
                                androidx.compose.animation.NumberHelpers.scaledSine(x, Math.PI, 20.0), 2.0, 3.0, lonSum);
                        double lonOffset = com.airbnb.lottie.value.ListAndSineHelpers.scaledSineSum(x / 30.0, Math.PI, 300.0,
                                androidx.compose.animation.NumberHelpers.scaledSine(x / 12.0, Math.PI, 150.0), 2.0, 3.0,
                                lonSumWithThird);
                        double radLat = latitude / 180.0 * Math.PI;
                        double sinLat = Math.sin(radLat);
                        // magic depends on sin² of the latitude, so the degree scaling of both
                        // offsets varies with latitude; the longitude divisor also has
                        // cos(radLat), which shrinks toward the poles, so the same offset moves
                        // longitude further there.
                        double magic = 1.0 - 0.006693421622965943 * sinLat * sinLat;
                        double sqrtMagic = Math.sqrt(magic);
                        converted = new double[]{latitude
                                + latOffset * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * Math.PI),
                                longitude + lonOffset * 180.0
                                        / (Math.cos(radLat) * (6.378245E06 / sqrtMagic) * Math.PI)};
                    } else {
                        // Outside the box the request uses the raw position.
                        converted = new double[]{latitude, longitude};
                    }
                    double convertedLatitude = converted[0];
                    // The query lists longitude before latitude, e.g. "120.004,30.002".
                    String coordinates = converted[1] + "," + convertedLatitude;
                    // A new Retrofit client is built on every call.
                    Observable<XHLocationManager.HandShootLbsData> lbsData = new Retrofit.Builder()
                            .baseUrl(XHLocationManager.lbsBaseUrl)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create()).build()
                            .create(XHLocationManager.LbsService.class)
                            .getLbsData("YOUR_AMAP_KEY", coordinates);
                    Scheduler scheduler = Schedulers.io();
                    // Subscribing and observing use the same scheduler; each response then goes
                    // through LbsErrorFunction.
                    return lbsData.subscribeOn(scheduler).flatMap(new LbsErrorFunction()).subscribeOn(scheduler)
                            .observeOn(scheduler);
                }
            default:
                {
                    Location location = (Location) input;
                    int attempt = 0;
                    XHLocationManager manager;
                    // up to three geocoder attempts until an address with any region name is found
                    while (true) {
                        // Read on every pass, so manager is already set when the attempt limit
                        // breaks out.
                        manager = XHLocationManager.instance;
                        if (attempt >= 3) {
                            break;
                        }
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        Geocoder geocoder = new Geocoder((Context) argument);
                        Address address = null;
                        try {
                            // Up to three candidates are requested, but only the first is
                            // inspected.
                            List<Address> candidates = geocoder.getFromLocation(latitude, longitude, 3);
                            if (candidates != null && candidates.size() > 0) {
                                Address first = candidates.get(0);
                                // Accepted when any of admin area, sub admin area, locality or sub
                                // locality is non-empty.
                                if (!TextUtils.isEmpty(first.getAdminArea())
                                        || !TextUtils.isEmpty(first.getSubAdminArea())
                                        || !TextUtils.isEmpty(first.getLocality())
                                        || !TextUtils.isEmpty(first.getSubLocality())) {
                                    address = first;
                                }
                            }
                        } catch (Exception e) {}
                        if (address != null) {
                            // Storing on the shared manager lets later calls fall back to this
                            // address.
                            manager.lastAddress = address;
                            break;
                        }
                        attempt++;
                    }
                    Address lastAddress = manager.lastAddress;
                    // After three misses an earlier stored address, possibly for another location,
                    // is still emitted; error only when none was ever stored.
                    return lastAddress != null ? Observable.just(lastAddress) : Observable.error(new Throwable());
                }
        }
    }
}
