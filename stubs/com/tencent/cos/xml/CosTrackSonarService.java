/*
 * Stand-in for Tencent COS's network-probe ("sonar") tracking service, which is not rebuilt here:
 * its posted step a() reports nothing.
 */
package com.tencent.cos.xml;

public class CosTrackSonarService {
    public static void a(CosTrackSonarService service) {
    }
}
