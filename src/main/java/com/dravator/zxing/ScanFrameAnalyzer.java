/*
 * The frame analyzer that the provider-ready callback (ActionDispatcher kind 26) sets on the
 * image analysis use case. Each frame goes to the scan's analyzer with its analyzeListener while
 * the scan is running and no frame is being analysed; every frame is closed afterwards so the
 * camera can deliver the next one.
 */
package com.dravator.zxing;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class ScanFrameAnalyzer implements ImageAnalysis.Analyzer {
    private final BaseCameraScan scan;

    public ScanFrameAnalyzer(BaseCameraScan scan) {
        this.scan = scan;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void analyze(@NonNull ImageProxy image) {
        try {
            if (scan.scanning && !scan.analyzing) {
                scan.analyzing = true;
                try {
                    scan.analyzer.analyze(image, scan.analyzeListener);
                } finally {
                    scan.analyzing = false;
                }
            }
        } finally {
            image.close();
        }
    }
}
