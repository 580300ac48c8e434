/*
 * Stand-in for RxPermissions 0.9 (com.github.tbruyelle:rxpermissions), served by no repository
 * reachable here: request asks the system for the permissions the activity lacks and emits
 * whether all of them are granted.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
            return missing.isEmpty();
        });
    }
}
