/*
 * Stand-in for DCloud's UniMP SDK (io.dcloud.feature.unimp.config), which cannot be had here: the
 * page a mini program opens at and the data handed to it.
 */
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData;
}
