/*
 * Decodes one camera frame. The frame analyzer com.dravator.zxing.ScanFrameAnalyzer hands each
 * frame in with BaseCameraScan's listener, and closes the frame afterwards.
 */
package com.dravator.zxing.analyze;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

/**
 * 分析器
 */
public interface ScanAnalyzer<T> {

    /**
     * 分析图像并回调结果
     *
     * @param image    图像
     * @param listener 分析监听
     */
    void analyze(@NonNull ImageProxy image, @NonNull OnAnalyzeListener<T> listener);

    /**
     * 分析监听
     */
    interface OnAnalyzeListener<T> {
        void onSuccess(@NonNull T result);

        void onFailure();
    }
}
