/*
 * Told whether a web page may reach the local network, with the page's request that waited.
 */
package com.dravator.basic.core.base;

public interface LocalNetworkPermissionCallback {
    void onLocalNetworkPermission(boolean granted, String request);
}
