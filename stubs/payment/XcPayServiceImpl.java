/*
 * Stand-in for the payment module behind XcPayService (UnionPay, Alipay and WeChat Pay apps), which
 * cannot be had here: no payment app is reached, so every order it is given stays unpaid, and it
 * says so in the log.
 */
package payment;

import android.content.Context;
import android.util.Log;

import com.dravator.basic.common.service.XcPayService;

public class XcPayServiceImpl implements XcPayService {
    @Override
    public void init(Context context) {
    }

    private void pay(String channel, String tradeNo) {
        Log.i("XcPay", channel + " order " + tradeNo + ": unpaid");
    }

    @Override
    public void openUnionPay(String tradeNo) {
        pay("unionpay", tradeNo);
    }

    @Override
    public void openAlipay(String tradeNo) {
        pay("alipay", tradeNo);
    }

    @Override
    public void openWechatPay(String tradeNo) {
        pay("wechatpay", tradeNo);
    }
}
