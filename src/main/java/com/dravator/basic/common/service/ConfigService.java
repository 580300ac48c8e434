/*
 * ARouter service giving the permission rationales configured for the app; an empty text means
 * the built-in one is used.
 */
package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigService extends IProvider {

    String getLocationPermissionRationale();

    String getStoragePermissionRationale();
}
