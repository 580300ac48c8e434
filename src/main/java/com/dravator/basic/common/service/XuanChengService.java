/*
 * The city-services module's service, looked up through ARouter by its type: goRealName starts the
 * user's real-name verification.
 */
package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface XuanChengService extends IProvider {
    void goRealName();
}
