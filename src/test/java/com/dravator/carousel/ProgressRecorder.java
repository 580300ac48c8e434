package com.dravator.carousel;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import java.util.ArrayList;
import java.util.List;

/** Keeps the partial results it is given; in Java, so that the test can pass no session or request. */
class ProgressRecorder extends CameraCaptureSession.CaptureCallback {
    final List<CaptureResult> results = new ArrayList<>();

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        results.add(partialResult);
    }
}
