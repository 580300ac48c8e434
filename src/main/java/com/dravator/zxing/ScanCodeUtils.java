/*
 * Decodes a code from a still picture, such as an album image picked in BaseScanActivity. The
 * bitmap's pixels are read as luminance; the local-contrast binarizer is tried first and the
 * global-histogram one second, which copes better with some evenly lit pictures. No code found,
 * or no bitmap, gives null.
 */
package com.dravator.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 图片解码工具
 */
public final class ScanCodeUtils {

    private ScanCodeUtils() {
    }

    /**
     * 解析图片中的码
     *
     * @param bitmap 图片
     * @param hints  解码提示
     * @return 结果,未识别到时为 null
     */
    public static Result decodeBitmap(Bitmap bitmap, Map<DecodeHintType, ?> hints) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Retried below with the other binarizer.
        } finally {
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
