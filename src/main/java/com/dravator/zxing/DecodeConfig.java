/*
 * Decode settings for QRCodeAnalyzer: the ZXing hints, and which part of each camera frame is
 * read. With fullAreaScan the whole frame is decoded; otherwise a centred square whose side is
 * areaRectRatio times the frame's shorter side.
 */
package com.dravator.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * 解码配置
 */
public class DecodeConfig {
    public Map<DecodeHintType, Object> hints = DecodeFormatManager.QR_CODE_HINTS;
    /**
     * 是否全区域识别
     */
    public boolean fullAreaScan;
    /**
     * 识别区域比例,范围 0.5 - 1.0
     */
    public float areaRectRatio = 0.8f;
}
