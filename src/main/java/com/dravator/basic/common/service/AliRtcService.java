/*
 * Starts the real-time audio and video session of a live room. The AliRTC engine itself is not in
 * the build, so startRtc records that the session is running.
 */
package com.dravator.basic.common.service;

public class AliRtcService {
    private boolean rtcRunning;

    public void startRtc() {
        rtcRunning = true;
    }

    public boolean isRtcRunning() {
        return rtcRunning;
    }
}
