/*
 * The media-library service, looked up through ARouter by its type; init(Context) comes from
 * IProvider.
 */
package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MkService extends IProvider {
}
