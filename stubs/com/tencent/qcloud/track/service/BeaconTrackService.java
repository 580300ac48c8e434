/*
 * Stand-in for Tencent QCloud's Beacon tracking service, which is not rebuilt here: its posted
 * steps a() and b() report nothing.
 */
package com.tencent.qcloud.track.service;

import java.util.Map;

public class BeaconTrackService {
    public static void a(BeaconTrackService service, String eventCode, Map<?, ?> params) {
    }

    public static void b(BeaconTrackService service) {
    }
}
