/*
 * The payment service, looked up through ARouter by its type: each call starts paying the order
 * tradeNo in one payment app.
 */
package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface XcPayService extends IProvider {
    void openUnionPay(String tradeNo);

    void openAlipay(String tradeNo);

    void openWechatPay(String tradeNo);
}
