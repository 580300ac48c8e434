/*
 * Base activity for camera scanning. onCreate reads the subclass config, inflates the shared
 * layout, builds a BaseCameraScan around the preview, lets the subclass add views and an analyzer,
 * and then starts the camera. startCamera either requests the CameraX provider or, without camera
 * permission, shows an inform dialog and asks for the permission. The answer comes back through
 * onRequestPermissionsResult, which retries the camera or explains how to grant access. onResume
 * restarts the camera whenever permission is held, onDestroy releases the sensor, executor and
 * camera bindings, and results leave through finishWithResult.
 */
package com.dravator.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.dravator.basic.common.http.dao.ActionDispatcher;
import com.dravator.zxing.analyze.QRCodeAnalyzer;
import com.dravator.zxing.config.ZxingCameraConfigFactory;
import com.dravator.zxing.manager.AmbientLightManager;
import com.dravator.zxing.manager.BeepManager;
import com.dravator.zxing.view.PermissionApplyInformDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 扫码Activity基类
 */
public abstract class BaseCameraScanActivity<T> extends AppCompatActivity implements CameraScan.OnScanResultCallback<T> {
    public static final int DEFAULT_FLAG = 0;
    public FrameLayout rootView;
    public BaseCameraScan cameraScan;
    public PermissionApplyInformDialog permissionDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and initViews so subclasses have their config when they build
        // views.
        readConfig(getIntent().getExtras());
        setContentView(R.layout.dravator_zxing_activity_base_camera_scan);
        rootView = findViewById(R.id.zxingRootView);
        PreviewView previewView = findViewById(R.id.previewView);
        //初始化CameraScan
        cameraScan = new BaseCameraScan<>(this, previewView);
        //初始化相关控件
        initViews();
        //初始化相机配置和分析器设置
        // analyzer and scanActivity are assigned before startCamera so frames have an analyzer and
        // results have a receiver.
        cameraScan.analyzer = createAnalyzer();
        cameraScan.scanActivity = this;
        startCamera();
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 创建分析器,实现决定了扫码类型 这里是二维码扫描
     */
    public abstract QRCodeAnalyzer createAnalyzer();

    /**
     * 处理从意图Bundle中获取相关配置
     */
    public abstract void readConfig(Bundle extras);

    @Override
    public final void finish() {
        // Calling overridePendingTransition(0, 0) right after finish suppresses the exit
        // animation.
        super.finish();
        //关闭Activity的动画
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        BaseCameraScan scan = cameraScan;
        if (scan != null) {
            // Teardown order is: stop scanning, drop the overlay, unregister the light sensor,
            // stop the executor, then unbind the camera.
            scan.scanning = false;
            scan.overlayView = null;
            AmbientLightManager ambientLightManager = scan.ambientLightManager;
            if (ambientLightManager != null) {
                SensorManager sensorManager = ambientLightManager.sensorManager;
                if (sensorManager != null && ambientLightManager.lightSensor != null) {
                    sensorManager.unregisterListener(ambientLightManager);
                }
            }
            BeepManager beepManager = scan.beepManager;
            if (beepManager != null) {
                synchronized (beepManager) {
                }
            }
            ExecutorService executor = scan.executor;
            if (executor != null) {
                // shutdown lets already submitted tasks finish but accepts no new ones.
                executor.shutdown();
            }
            Future cameraFuture = scan.cameraFuture;
            if (cameraFuture != null) {
                // get() blocks the main thread until the provider future completes; any failure is
                // only logged, so super.onDestroy still runs.
                try {
                    ((ProcessCameraProvider) cameraFuture.get()).unbindAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
    }

    public void toggleTorch() {
        if (cameraScan != null) {
            boolean isTorch = cameraScan.isTorchOn();
            // The torch is set to the opposite of its current state, and only on a bound camera
            // that reports a flash unit; otherwise nothing happens.
            boolean enable = !isTorch;
            LifecycleCamera camera = cameraScan.lifecycleCamera;
            if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
                cameraScan.lifecycleCamera.getCameraControl().enableTorch(enable);
            }
        }
    }

    /**
     * 跳转页面返回扫码结果
     *
     * @param result 结果
     */
    public final void finishWithResult(String result) {
        // With an empty or null result no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("KEY_RESULT", result);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the code startCamera passes to requestPermissions. BaseScanActivity overrides
        // this method and calls super, so this branch still runs there.
        if (requestCode == 134) {
            // The inform dialog shown alongside the request is dismissed once the answer arrives.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            // Any granted CAMERA entry starts the camera and ends handling; if there is none, a
            // dialog explains that the permission is needed.
            for (int i = 0; i < permissions.length; i++) {
                //判断是否有相机权限
                if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                    return;
                }
            }
            //没有相机权限弹出提示
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.dravator_zxing_requests_for_permissions));
            dialog.setMessage(getString(R.string.dravator_zxing_camera_permission_tip, getString(R.string.app_name)));
            dialog.setPositiveButton(getString(R.string.dravator_zxing_go_open), new PermissionDialogClickListener(this, 0));
            dialog.setNegativeButton(getString(R.string.cancel), new PermissionDialogClickListener(this, 1));
            dialog.create().show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also covers returning after the permission was granted elsewhere. onCreate has already
        // called startCamera, so on first launch the provider is requested twice and cameraFuture
        // keeps the later future.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * @Description: 显示权限申请告知对话框
     *
     * @param applyTitle 标题
     * @param  applyDescription 描述
     */
    public final void showPermissionApplyInformDialog(String applyTitle, String applyDescription) {
        PermissionApplyInformDialog dialog = new PermissionApplyInformDialog(this, com.dravator.zxing.R.style.Dravator_Zxing_Theme_Dialog);
        // 设置标题
        dialog.applyTitle = applyTitle;
        // 设置申请描述
        dialog.applyDescription = applyDescription;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps cannot dismiss it; it is stored in permissionDialog so the
        // permission result handlers can dismiss it.
        dialog.getWindow().setGravity(Gravity.TOP);
        permissionDialog = dialog;
        if (!dialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 启动相机预览
     */
    public final void startCamera() {
        if (cameraScan != null) {
            //检测是否有相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The camera config is created once and reused on later calls.
                if (cameraScan.cameraConfig == null) {
                    cameraScan.cameraConfig = ZxingCameraConfigFactory.create(cameraScan.activity);
                }
                //请求相机
                ListenableFuture future = cameraScan.cameraFuture = ProcessCameraProvider.getInstance(cameraScan.activity);
                // The completion listener runs on the main thread.
                future.addListener(new ActionDispatcher(26, cameraScan), ContextCompat.getMainExecutor(cameraScan.activity));
            } else {
                // Without permission, the inform dialog is shown and the system request follows;
                // the result arrives in onRequestPermissionsResult with code 134.
                showPermissionApplyInformDialog(getString(R.string.dravator_zxing_camera_permission_apply_tip),
                        getString(R.string.dravator_zxing_camera_permission_use_instructions));
                ActivityCompat.requestPermissions(BaseCameraScanActivity.this, new String[]{Manifest.permission.CAMERA}, 134);
            }
        }
    }
}
