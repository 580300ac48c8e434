/*
 * The local-life module's service, looked up through ARouter by its type; init sets it up.
 */
package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FunnyLifeService extends IProvider {
    void init();
}
