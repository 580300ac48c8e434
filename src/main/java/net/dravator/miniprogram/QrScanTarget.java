/*
 * Acts as an image-loading target. When the loaded drawable is a bitmap, it passes the bitmap to
 * the scan service for decoding. A non-empty decoded result is then installed on the UI thread as
 * the action menu's item-click action, which opens the mini program whose app id is the decoded
 * text. Load start and load errors are ignored.
 */
package net.dravator.miniprogram;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.recyclerview.widget.RecyclerView;

import coil.target.Target;

import kotlin.Unit;

import net.dravator.miniprogram.services.MPScanService;

import org.jetbrains.annotations.Nullable;

public final class QrScanTarget implements Target {
    public final WebContainer page;
    public final MPScanService scanService;
    public final ActionMenu menu;

    public QrScanTarget(WebContainer page, MPScanService scanService, ActionMenu menu) {
        this.page = page;
        this.scanService = scanService;
        this.menu = menu;
    }

    @Override
    @MainThread
    public void onError(@Nullable Drawable drawable) {
    }

    @Override
    @MainThread
    public void onStart(@Nullable Drawable drawable) {
    }

    @Override
    public final void onSuccess(Drawable result) {
        // Only a BitmapDrawable yields a Bitmap that can be passed to decode, so other drawables
        // end the work here.
        if (!(result instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) result).getBitmap();
        this.scanService.decode(this.page.context, bitmap, scanResult -> onScanResult(menu, scanResult));
    }

    public final void openMiniProgram(String appId, RecyclerView.Adapter adapter, View view, int position) {
        // The adapter, view and position from the click are unused, so every item opens the same
        // decoded app id.
        CCMPSDK.INSTANCE.open(page.context, appId);
    }

    public final void dispatchResult(ActionMenu menu, String qrResult) {
        menu.setOnItemClickListener(
            (adapter, view, position) -> openMiniProgram(qrResult, adapter, view, position)
        );
    }

    public final Unit onScanResult(ActionMenu menu, String qrResult) {
        // A null or empty result leaves the menu's click listener untouched, and the Unit return
        // value is always null.
        if (qrResult == null || qrResult.isEmpty()) {
            return null;
        }
        // Listener registration is posted to the activity's UI thread rather than done on the
        // thread that delivered the scan result.
        page.activity.runOnUiThread(
            () -> dispatchResult(menu, qrResult)
        );
        return null;
    }
}
