/*
 * The viewfinder over the camera preview: a mask outside the scan box, the box's border and
 * corner marks, a scan line moving down and back up inside the box, and a tip text above the box
 * (or below it) on a rounded background. BaseScanActivity copies each ScanConfig value that is
 * set onto it. The box is rectWidth wide (by default 70% of the shorter side), centred across,
 * and placed down the free height by verticalBias (0 top, 1 bottom).
 */
package com.dravator.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 扫码框
 */
public class ScanView extends View {
    /**
     * Shared by the mask, border, corners, scan line and tip background; each drawing step sets
     * its own colour first, so the order of steps in onDraw does not leak colours.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Centre alignment makes the x passed to drawText the middle of the text, which drawTipText
     * relies on.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scan box in view coordinates; it stays empty until updateFrame runs after layout, and onDraw
     * draws nothing while it is empty.
     */
    private final Rect frame = new Rect();
    /**
     * Reused as the bitmap destination on every frame so drawing allocates nothing.
     */
    private final Rect lineRect = new Rect();
    private final RectF tipRect = new RectF();

    /**
     * Zero selects the default of 70% of the shorter side.
     */
    private int rectWidth;
    private String tipText;
    private int scanLineColor = 0xFF1FB3E2;
    private Bitmap scanLineBitmap;
    private int borderColor = 0x7FFFFFFF;
    private int maskColor = 0x60000000;
    private int cornerColor = 0xFF1FB3E2;
    private int cornerLength;
    private int cornerSize;
    private boolean onlyDecodeScanBoxArea;
    private boolean showLocationPoint;
    /**
     * Milliseconds for one trip down and back up. drawScanLine divides by it, so it has to be
     * above zero.
     */
    private int animTime = 1500;
    private int borderSize;
    private int scanLineMargin;
    /**
     * 0.5 splits the free height evenly, centring the box.
     */
    private float verticalBias = 0.5f;
    private boolean tipTextBelowRect;
    private int tipBackgroundRadius;

    public ScanView(Context context) {
        this(context, null);
    }

    /**
     * Default sizes are given in dp and turned into pixels here, so they look alike on every
     * density.
     */
    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerLength = dp(20);
        cornerSize = dp(4);
        borderSize = dp(1);
        scanLineMargin = dp(4);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Rounds to whole pixels; 4 dp at density 2.75 is 11 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    private void updateFrame() {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080 x 1920 view with rectWidth 0 gives size 756, left 162 and, at bias 0.5,
        // top 582.
        int size = rectWidth > 0 ? Math.min(rectWidth, Math.min(width, height)) : (int) (Math.min(width, height) * 0.7f);
        int left = (width - size) / 2;
        int top = (int) ((height - size) * verticalBias);
        frame.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // The strips above and below span the full width, while the side strips run only between
        // the box's top and bottom, so no two overlap; an overlap would make the translucent mask
        // darker there.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(borderColor);
        // The border lies inside the box edges, borderSize thick, so it never covers the mask.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + borderSize, paint);
        canvas.drawRect(frame.left, frame.bottom - borderSize, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + borderSize, frame.bottom, paint);
        canvas.drawRect(frame.right - borderSize, frame.top, frame.right, frame.bottom, paint);

        paint.setColor(cornerColor);
        // Capping the length at half the box width keeps opposite corner marks from meeting.
        int length = Math.min(cornerLength, frame.width() / 2);
        // Each corner is two bars, one across and one down, both cornerSize thick.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + cornerSize, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerSize, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + cornerSize, paint);
        canvas.drawRect(frame.right - cornerSize, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerSize, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + cornerSize, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - cornerSize, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerSize, frame.bottom - length, frame.right, frame.bottom, paint);

        drawScanLine(canvas);
        drawTipText(canvas);
        // Asking for the next frame here keeps the scan line moving for as long as the view draws.
        postInvalidateOnAnimation();
    }

    private void drawScanLine(Canvas canvas) {
        int left = frame.left + scanLineMargin;
        int right = frame.right - scanLineMargin;
        int lineHeight = scanLineBitmap != null ? scanLineBitmap.getHeight() : dp(2);
        // Distance the line can move: the box height minus both margins and the line's own height.
        int travel = frame.height() - 2 * scanLineMargin - lineHeight;
        // Margins or a tall line that leave no room skip the line; the rest of the view is still
        // drawn.
        if (right <= left || travel <= 0) {
            return;
        }
        // One animTime is a whole trip: down in its first half, back up in its second.
        float phase = (float) (SystemClock.uptimeMillis() % animTime) / animTime;
        // With animTime 1500, uptime 375 gives phase 0.25 and position 0.5 on the way down; 1125
        // gives phase 0.75 and position 0.5 on the way back up.
        float position = phase < 0.5f ? phase * 2 : 2 - phase * 2;
        int top = frame.top + scanLineMargin + (int) (travel * position);
        if (scanLineBitmap != null) {
            lineRect.set(left, top, right, top + lineHeight);
            // A null source rect draws the whole bitmap stretched to lineRect.
            canvas.drawBitmap(scanLineBitmap, null, lineRect, null);
        } else {
            paint.setColor(scanLineColor);
            canvas.drawRect(left, top, right, top + lineHeight, paint);
        }
    }

    private void drawTipText(Canvas canvas) {
        if (TextUtils.isEmpty(tipText)) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(tipText);
        float padding = dp(8);
        // The box is one line of text tall plus padding, half above and half below the text.
        float boxHeight = metrics.descent - metrics.ascent + padding;
        // The box sits 16 dp from the scan box, below it or above it.
        float boxTop = tipTextBelowRect ? frame.bottom + dp(16) : frame.top - dp(16) - boxHeight;
        float centerX = frame.exactCenterX();
        tipRect.set(centerX - textWidth / 2 - padding, boxTop, centerX + textWidth / 2 + padding, boxTop + boxHeight);
        paint.setColor(0x66000000);
        canvas.drawRoundRect(tipRect, tipBackgroundRadius, tipBackgroundRadius, paint);
        // ascent is negative, so subtracting it moves the baseline down by the text's height above
        // the baseline, putting the text's top padding/2 below the box top.
        canvas.drawText(tipText, centerX, boxTop + padding / 2 - metrics.ascent, textPaint);
    }

    /**
     * The box size depends on rectWidth, so frame is recomputed before redrawing.
     */
    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        updateFrame();
        invalidate();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /**
     * Setters that only change how things look just ask for a redraw; the box keeps its place.
     */
    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
        invalidate();
    }

    public void setScanLineBitmap(Bitmap scanLineBitmap) {
        this.scanLineBitmap = scanLineBitmap;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        invalidate();
    }

    public void setCornerLength(int cornerLength) {
        this.cornerLength = cornerLength;
        invalidate();
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
        invalidate();
    }

    /**
     * Kept for the decoder: the live analyzer reads the whole frame, so it does not change drawing.
     */
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    /**
     * Kept for result points; nothing hands points to this view, so it does not change drawing.
     */
    public void setShowLocationPoint(boolean showLocationPoint) {
        this.showLocationPoint = showLocationPoint;
    }

    /**
     * Takes effect on the next frame; the line's position jumps to the new phase of uptime.
     */
    public void setAnimTime(int animTime) {
        this.animTime = animTime;
        invalidate();
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
        invalidate();
    }

    public void setScanLineMargin(int scanLineMargin) {
        this.scanLineMargin = scanLineMargin;
        invalidate();
    }

    /**
     * The box position depends on verticalBias, so frame is recomputed here too.
     */
    public void setVerticalBias(float verticalBias) {
        this.verticalBias = verticalBias;
        updateFrame();
        invalidate();
    }

    public void setTipTextBelowRect(boolean tipTextBelowRect) {
        this.tipTextBelowRect = tipTextBelowRect;
        invalidate();
    }

    public void setTipBackgroundRadius(int tipBackgroundRadius) {
        this.tipBackgroundRadius = tipBackgroundRadius;
        invalidate();
    }
}
