/*
 * Makes the camera config for a screen: the aspect ratio (4:3 or 16:9) nearest to the display's,
 * and a target size whose short side is the display's short side, at most 1080 pixels, so frames
 * are sharp enough to decode without being slow to analyse. Camera sizes are landscape, so the
 * long side comes first.
 */
package com.dravator.zxing.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;

/**
 * 相机配置工厂
 */
public final class ZxingCameraConfigFactory {
    private static final int MAX_SHORT_SIDE = 1080;

    private ZxingCameraConfigFactory() {
    }

    public static ZxingCameraConfig create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float ratio = shortSide > 0 ? (float) longSide / shortSide : 4f / 3f;
        boolean wide = Math.abs(ratio - 16f / 9f) < Math.abs(ratio - 4f / 3f);
        int targetShort = Math.min(shortSide > 0 ? shortSide : MAX_SHORT_SIDE, MAX_SHORT_SIDE);
        int targetLong = Math.round(targetShort * (wide ? 16f / 9f : 4f / 3f));
        ResolutionSelector selector = new ResolutionSelector.Builder()
                .setAspectRatioStrategy(new AspectRatioStrategy(wide ? AspectRatio.RATIO_16_9 : AspectRatio.RATIO_4_3,
                        AspectRatioStrategy.FALLBACK_RULE_AUTO))
                .setResolutionStrategy(new ResolutionStrategy(new Size(targetLong, targetShort),
                        ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
                .build();
        return new ZxingCameraConfig(selector);
    }
}
