/*
 * Stand-in for Tencent QCloud's CLS tracking service, which is not rebuilt here: its posted step
 * a() reports nothing.
 */
package com.tencent.qcloud.track.service;

import java.util.Map;

public class ClsTrackService {
    public static void a(ClsTrackService service, String eventCode, Map<?, ?> params) {
    }
}
