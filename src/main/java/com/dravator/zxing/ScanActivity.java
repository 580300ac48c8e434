/*
 * The QR scan screen, started for result: the text of the first code read (from the camera or an
 * album picture) comes back under KEY_RESULT. A torch button, shown by the light sensor in the
 * dark, and an album button sit over the scan view.
 */
package com.dravator.zxing;

import android.view.View;

import com.google.zxing.Result;

public final class ScanActivity extends BaseScanActivity {

    @Override
    public void initViews() {
        super.initViews();
        View torch = findViewById(R.id.zxing_torch);
        torch.setOnClickListener(v -> toggleTorch());
        cameraScan.setOverlayView(torch);
        findViewById(R.id.zxing_album).setOnClickListener(v -> requestAlbumAccess());
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.dravator_zxing_scan_actions;
    }

    @Override
    public void onScanResultCallback(Result result) {
        finishWithResult(result.getText());
    }

    @Override
    public void onScanResultFailure() {
    }
}
