/*
 * Base of BaseCameraScan. It carries the callback type through which a scan screen receives
 * decoded results and failures; BaseCameraScanActivity implements it.
 */
package com.dravator.zxing;

/**
 * 相机扫描基类
 */
public abstract class CameraScan<T> {

    /**
     * 扫码结果回调
     */
    public interface OnScanResultCallback<T> {
        /**
         * 扫码成功
         *
         * @param result 结果
         */
        void onScanResultCallback(T result);

        /**
         * 扫码失败
         */
        void onScanResultFailure();
    }
}
