/*
 * Stand-in for Tencent QCloud's Beacon tracking service, which is not rebuilt here: its posted
 * step b() reports nothing.
 */
package com.tencent.qcloud.track.service;

public class BeaconTrackService {
    public static void b(BeaconTrackService service) {
    }
}
