/*
 * Specializes the camera scan activity for QR codes, with a configurable ScanView and a path for
 * importing album images. readConfig takes a ScanConfig from the launch extras; initViews inflates
 * the scan layout, copies each set ScanConfig value onto ScanView, then adds the subclass's extra
 * layout. Live frames use a full-frame, QR-only analyzer. An album image goes through
 * requestAlbumAccess, pickImage and onActivityResult, where the picked URI is resolved to a file
 * path, downsampled and decoded with every supported format. Decoded text finishes the activity
 * through finishWithResult; otherwise a toast is shown.
 */
package com.dravator.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.dravator.zxing.analyze.QRCodeAnalyzer;
import com.dravator.zxing.utils.ImageUtils;
import com.dravator.zxing.view.ScanView;

import java.util.EnumMap;

/**
 * 扫码Activity的封装
 * 包含：支持配置扫码配置
 */

public abstract class BaseScanActivity extends BaseCameraScanActivity<Result> {

    public ScanConfig scanConfig;
    public ScanView scanView;

    @Override
    public QRCodeAnalyzer createAnalyzer() {
        // Live scanning decodes only QR codes over the whole frame: fullAreaScan is on and the
        // area ratio is 1.0.
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.hints = DecodeFormatManager.QR_CODE_HINTS;
        // 设置全图扫码
        decodeConfig.fullAreaScan = true;
        decodeConfig.areaRectRatio = 1.0f;
        return new QRCodeAnalyzer(decodeConfig);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot set to true, inflate returns rootView itself, so the lookup below
        // searches everything inside rootView; the layout must contain zxing_scan_view.
        View view = inflater.inflate(getLayoutId(), rootView, true);
        scanView = view.findViewById(R.id.zxing_scan_view);
        //是否设置矩形框宽
        if (scanConfig.getRectWidth() != 0) {
            scanView.setRectWidth(scanConfig.getRectWidth());
        }
        // 更改文案
        if (!TextUtils.isEmpty(scanConfig.getTipText())) {
            scanView.setTipText(scanConfig.getTipText());
        }
        // 更改线条颜色
        if (scanConfig.getScanLineColor() != 0) {
            scanView.setScanLineColor(scanConfig.getScanLineColor());
        }
        // 修改扫码线Bitmap
        if (scanConfig.getScanLineBitmapResId() != 0) {
            // The resource is decoded into a Bitmap here and handed to ScanView.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), scanConfig.getScanLineBitmapResId());
            scanView.setScanLineBitmap(bitmap);
        }
        //设置码框颜色
        if (scanConfig.getBorderColor() != 0) {
            scanView.setBorderColor(scanConfig.getBorderColor());
        }
        //设置矩形形外层颜色
        if (scanConfig.getMaskColor() != 0) {
            scanView.setMaskColor(scanConfig.getMaskColor());
        }
        //设置码框四个角的颜色
        if (scanConfig.getCornerColor() != 0) {
            scanView.setCornerColor(scanConfig.getCornerColor());
        }
        //设置扫码框四个角的高度
        if (scanConfig.getCornerLength() != 0) {
            scanView.setCornerLength(scanConfig.getCornerLength());
        }
        //设置扫码框四个角的宽度
        if (scanConfig.getCornerSize() != 0) {
            scanView.setCornerSize(scanConfig.getCornerSize());
        }
        //设置是否只解码扫描框内的图像
        if (scanConfig.isOnlyDecodeScanBoxArea()) {
            scanView.setOnlyDecodeScanBoxArea(scanConfig.isOnlyDecodeScanBoxArea());
        }
        //是否显示定位点
        if (scanConfig.isShowLocationPoint()) {
            scanView.setShowLocationPoint(scanConfig.isShowLocationPoint());
        }
        //设置扫描线移动一个来回的时间
        if (scanConfig.getAnimTime() != 0) {
            scanView.setAnimTime(scanConfig.getAnimTime());
        }
        // 设置边框厚度
        if (scanConfig.getBorderSize() != 0) {
            scanView.setBorderSize(scanConfig.getBorderSize());
        }
        // 扫码线在框内边距
        if (scanConfig.getScanLineMargin() != 0) {
            scanView.setScanLineMargin(scanConfig.getScanLineMargin());
        }
        // 设置扫码框的垂直偏移量
        if (scanConfig.getVerticalBias() != 0) {
            scanView.setVerticalBias(scanConfig.getVerticalBias());
        }
        //提示文本是否显示在扫描框下面
        if (scanConfig.isTipTextBelowRect()) {
            scanView.setTipTextBelowRect(scanConfig.isTipTextBelowRect());
        }
        //提示文本的背景圆角
        if (scanConfig.getTipBackgroundRadius() != 0) {
            scanView.setTipBackgroundRadius(scanConfig.getTipBackgroundRadius());
        }
        // The extra layout is added after the scan layout, so in rootView its views are drawn on
        // top of ScanView.
        inflater.inflate(getExtraLayoutId(), rootView, true);
    }

    /**
     * 设置布局Id,布局中必须包含ScanView
     *
     * @return 默认返回
     */
    public int getLayoutId() {
        return R.layout.dravator_zxing_activity_scan_base;
    }

    /**
     * 获取扩展Layout Id
     *
     * @return 布局Id
     */
    public abstract int getExtraLayoutId();


    @Override
    public final void readConfig(Bundle extras) {
        // Without extras, or without a KEY_CONFIG parcelable in them, a default ScanConfig is
        // used; otherwise the config is taken from that parcelable.
        if (extras == null || extras.getParcelable("KEY_CONFIG") == null) {
            scanConfig = new ScanConfig();
        } else {
            scanConfig = extras.getParcelable("KEY_CONFIG");
        }
    }

    /**
     * 打开相册
     */
    public final void pickImage() {
        Intent intent;
        // When both the device and the app target are Android 13 or later, the system photo picker
        // is used; otherwise the classic ACTION_PICK over external images.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && this.getApplicationContext()
                .getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        // Request code 18 is the one onActivityResult checks.
        startActivityForResult(intent, 18);
    }

    /**
     * 动态申请相册权限
     */
    public final void requestAlbumAccess() {
        String permission;
        // The photo picker needs no storage permission, so permission stays null and the picker
        // opens directly; older setups need READ_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && this.getApplicationContext()
                .getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permission = null;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (permission == null || ContextCompat.checkSelfPermission(BaseScanActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        } else {
            showPermissionApplyInformDialog(getString(R.string.dravator_zxing_album_permission_apply_tip), getString(R.string.dravator_zxing_album_permission_use_instructions));
            // Request code 17 comes back through onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(BaseScanActivity.this, new String[]{permission}, 17);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 18) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                String path = null;
                // Document URIs are mapped to a file path by provider. An external storage ID such
                // as "primary:DCIM/a.jpg" becomes the storage root plus DCIM/a.jpg. A download ID
                // "raw:/storage/.../a.jpg" carries the path itself, "msf:42" queries MediaStore's
                // files for _id 42, and a plain number is appended to public_downloads. A media ID
                // such as "image:42" queries the matching MediaStore table for _id 42.
                if (DocumentsContract.isDocumentUri(this, selectedImage)) {
                    if ("com.android.externalstorage.documents".equals(selectedImage.getAuthority())) {
                        String docId = DocumentsContract.getDocumentId(selectedImage);
                        String[] split = docId.split(":");
                        String type = split[0];
                        // Any volume other than primary leaves path null, so nothing is decoded.
                        if ("primary".equalsIgnoreCase(type)) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(selectedImage.getAuthority())) {
                        String id = DocumentsContract.getDocumentId(selectedImage);
                        if (id.startsWith("raw:")) {
                            path = id.substring(4);
                        } else if (id.startsWith("msf:")) {
                            path = ImageUtils.getDataColumn(this, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id.substring(4)});
                        } else {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                            path = ImageUtils.getDataColumn(this, contentUri, null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(selectedImage.getAuthority())) {
                        String docId = DocumentsContract.getDocumentId(selectedImage);
                        String[] split = docId.split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        final String selection = "_id=?";
                        final String[] selectionArgs = new String[]{split[1]};
                        path = ImageUtils.getDataColumn(this, contentUri, selection, selectionArgs);
                    }
                } else if ("content".equalsIgnoreCase(selectedImage.getScheme())) {
                    // Plain content URIs are read through their data column; file URIs are used as
                    // they are.
                    path = ImageUtils.getDataColumn(this, selectedImage, null, null);
                } else if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
                    path = selectedImage.getPath();
                }
                // A null path ends handling silently, with no toast.
                if (path != null) {
                    // Album images are decoded with the broader ALL_HINTS set, not the QR-only
                    // hints used for live scanning.
                    EnumMap<DecodeHintType, Object> hints = DecodeFormatManager.ALL_HINTS;
                    // 按480x640缩小采样后再解码
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A first, bounds-only pass reads the dimensions without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    float width = options.outWidth;
                    float height = options.outHeight;
                    float maxWidth = 480;
                    float maxHeight = 640;
                    // The sample size is the larger whole-number ratio of width to 480 and height
                    // to 640, and at least 1. A 1920x2560 image gives 4 and 4, so 4; a 1000x700
                    // image gives 2 and 1, so 2; a 400x300 image gives 1.
                    int sampleSize = Math.max(width > maxWidth ? (int) (width / maxWidth) : 1,
                            height > maxHeight ? (int) (height / maxHeight) : 1);
                    options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
                    // The second pass decodes the pixels at that sample size.
                    options.inJustDecodeBounds = false;
                    Result rawResult = ScanCodeUtils.decodeBitmap(BitmapFactory.decodeFile(path, options), hints);
                    String result = null;
                    if (rawResult != null) {
                        result = rawResult.getText();
                    }
                    // No decode result, or empty text, shows a toast and keeps the activity open.
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(BaseScanActivity.this, R.string.dravator_zxing_scan_empty_tip, Toast
                                .LENGTH_SHORT).show();
                    } else {
                        finishWithResult(result);
                    }
                }
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so the base class still handles camera request code 134.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            // Only the first entry is checked because the request carries a single permission; on
            // denial the inform dialog is simply closed.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                pickImage();
            }
        }
    }

}
