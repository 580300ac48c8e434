/*
 * Scan screen settings handed to BaseScanActivity in the KEY_CONFIG extra. Each value left at
 * zero, false or null keeps ScanView's own default; sizes are pixels and animTime milliseconds.
 */
package com.dravator.zxing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码界面配置
 */
public class ScanConfig implements Parcelable {
    /**
     * Side of the square scan box in pixels; ScanView caps it at its own shorter side, so a value
     * larger than the view still fits.
     */
    public int rectWidth;
    public String tipText;
    public int scanLineColor;
    public int scanLineBitmapResId;
    public int borderColor;
    public int maskColor;
    public int cornerColor;
    public int cornerLength;
    public int cornerSize;
    public boolean onlyDecodeScanBoxArea;
    public boolean showLocationPoint;
    public int animTime;
    public int borderSize;
    public int scanLineMargin;
    public float verticalBias;
    public boolean tipTextBelowRect;
    public int tipBackgroundRadius;

    public ScanConfig() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or moving a field in one of the two methods but not the other
     * shifts every later value; reading tipText before rectWidth, for example, would take
     * rectWidth's int as the start of a string.
     */
    protected ScanConfig(Parcel in) {
        rectWidth = in.readInt();
        tipText = in.readString();
        scanLineColor = in.readInt();
        scanLineBitmapResId = in.readInt();
        borderColor = in.readInt();
        maskColor = in.readInt();
        cornerColor = in.readInt();
        cornerLength = in.readInt();
        cornerSize = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        onlyDecodeScanBoxArea = in.readByte() != 0;
        showLocationPoint = in.readByte() != 0;
        animTime = in.readInt();
        borderSize = in.readInt();
        scanLineMargin = in.readInt();
        // verticalBias is the one float, so it is read with readFloat to match writeFloat; reading
        // it as an int would misread its bits.
        verticalBias = in.readFloat();
        tipTextBelowRect = in.readByte() != 0;
        tipBackgroundRadius = in.readInt();
    }

    /**
     * Android rebuilds the config from this CREATOR when the KEY_CONFIG extra is read back;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ScanConfig> CREATOR = new Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel in) {
            return new ScanConfig(in);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };

    /**
     * Writes in the same order the Parcel constructor reads; change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rectWidth);
        // writeString accepts null, so an unset tipText comes back as null, not as an empty
        // string.
        dest.writeString(tipText);
        dest.writeInt(scanLineColor);
        dest.writeInt(scanLineBitmapResId);
        dest.writeInt(borderColor);
        dest.writeInt(maskColor);
        dest.writeInt(cornerColor);
        dest.writeInt(cornerLength);
        dest.writeInt(cornerSize);
        dest.writeByte((byte) (onlyDecodeScanBoxArea ? 1 : 0));
        dest.writeByte((byte) (showLocationPoint ? 1 : 0));
        dest.writeInt(animTime);
        dest.writeInt(borderSize);
        dest.writeInt(scanLineMargin);
        dest.writeFloat(verticalBias);
        dest.writeByte((byte) (tipTextBelowRect ? 1 : 0));
        dest.writeInt(tipBackgroundRadius);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter returns its field unchanged; the fields are public as well, so a getter never
     * differs from the field.
     */
    public int getRectWidth() {
        return rectWidth;
    }

    public String getTipText() {
        return tipText;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public int getScanLineBitmapResId() {
        return scanLineBitmapResId;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public int getCornerLength() {
        return cornerLength;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    public boolean isShowLocationPoint() {
        return showLocationPoint;
    }

    public int getAnimTime() {
        return animTime;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getScanLineMargin() {
        return scanLineMargin;
    }

    public float getVerticalBias() {
        return verticalBias;
    }

    public boolean isTipTextBelowRect() {
        return tipTextBelowRect;
    }

    public int getTipBackgroundRadius() {
        return tipBackgroundRadius;
    }
}
