/*
 * Decodes codes in camera frames with ZXing. The frame's luminance (Y) plane is read, either whole
 * or, unless fullAreaScan is set, a centred square of areaRectRatio times the shorter side. One
 * reader with the config's hints is kept across frames. A frame with a code gives onSuccess,
 * any other frame onFailure.
 */
package com.dravator.zxing.analyze;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.dravator.zxing.DecodeConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;

/**
 * 二维码分析器
 */
public class QRCodeAnalyzer implements ScanAnalyzer<Result> {
    private final DecodeConfig decodeConfig;
    private final MultiFormatReader reader = new MultiFormatReader();

    public QRCodeAnalyzer(DecodeConfig decodeConfig) {
        this.decodeConfig = decodeConfig;
        reader.setHints(decodeConfig.hints);
    }

    @Override
    public void analyze(@NonNull ImageProxy image, @NonNull OnAnalyzeListener<Result> listener) {
        Result result = decode(image);
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure();
        }
    }

    private Result decode(ImageProxy image) {
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        int rowStride = plane.getRowStride();
        int width = image.getWidth();
        int height = image.getHeight();
        // The last row of a plane may stop at the image width, so the copy is padded to whole rows.
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        byte[] data = new byte[rowStride * height];
        buffer.get(data, 0, Math.min(buffer.remaining(), data.length));
        int left = 0;
        int top = 0;
        int areaWidth = width;
        int areaHeight = height;
        if (!decodeConfig.fullAreaScan) {
            int size = (int) (Math.min(width, height) * decodeConfig.areaRectRatio);
            left = (width - size) / 2;
            top = (height - size) / 2;
            areaWidth = size;
            areaHeight = size;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride, height,
                left, top, areaWidth, areaHeight, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
