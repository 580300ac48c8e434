/*
 * The ZXing hint sets used by the scanner: QR_CODE_HINTS for live camera frames (QR codes only)
 * and ALL_HINTS for album images (every format ZXing's MultiFormatReader reads). Both ask the
 * reader to try harder, since a missed code costs more than the extra time.
 */
package com.dravator.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 解码格式管理
 */
public final class DecodeFormatManager {
    /**
     * 二维码
     */
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = createHints(EnumSet.of(BarcodeFormat.QR_CODE));
    /**
     * 全部支持的格式
     */
    public static final EnumMap<DecodeHintType, Object> ALL_HINTS = createHints(EnumSet.allOf(BarcodeFormat.class));

    private DecodeFormatManager() {
    }

    private static EnumMap<DecodeHintType, Object> createHints(EnumSet<BarcodeFormat> formats) {
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.unmodifiableSet(formats));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return hints;
    }
}
