/*
 * Camera options for scanning, applied by the provider-ready callback (ActionDispatcher kind 26)
 * when it builds the use cases: selectCamera picks the back camera, buildPreview builds the
 * preview and buildImageAnalysis the image analysis, both with the resolution selector
 * ZxingCameraConfigFactory made for the screen.
 */
package com.dravator.zxing.config;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;

/**
 * 相机配置
 */
public class ZxingCameraConfig {
    public final ResolutionSelector resolutionSelector;

    public ZxingCameraConfig(ResolutionSelector resolutionSelector) {
        this.resolutionSelector = resolutionSelector;
    }

    /**
     * 相机选择:后置摄像头
     */
    @NonNull
    public CameraSelector selectCamera(@NonNull CameraSelector.Builder builder) {
        return builder.requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
    }

    /**
     * 图像分析
     */
    @NonNull
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        return builder.setResolutionSelector(resolutionSelector).build();
    }

    /**
     * 预览
     */
    @NonNull
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        return builder.setResolutionSelector(resolutionSelector).build();
    }
}
