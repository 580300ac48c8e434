/*
 * Records framework capture events as short strings into a list owned by the caller, so one list
 * can show the order of calls across several callbacks.
 */
package com.dravator.basic.merged;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.List;

/** Notes the framework capture events it gets; in Java, so that the test can pass no session or request. */
class CaptureCallbackRecorder extends CameraCaptureSession.CaptureCallback {
    /**
     * This is the caller's list itself, so entries appear there as they are added.
     */
    private final List<String> calls;

    CaptureCallbackRecorder(List<String> calls) {
        this.calls = calls;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        // Records the timestamp, then the frame number.
        calls.add("started " + timestamp + " " + frameNumber);
    }

    @Override
    public void onReadoutStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        // Records only the timestamp; the frame number is left out.
        calls.add("readout " + timestamp);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // Records only whether a result was passed, since a null result is a case the tests send.
        calls.add("completed " + (result != null));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        // The failure's contents are not recorded, and it may be null.
        calls.add("framework failed");
    }
}
