/*
 * Holds the camera-scanning state that BaseCameraScanActivity drives: the preview view, a
 * single-thread executor, the CameraX provider future and bound camera, the analyzer and its
 * callback, and the zoom, beep and ambient-light helpers. The constructor wires these up. The
 * activity then assigns analyzer and scanActivity, starts the camera through startCamera, and
 * tears everything down in its onDestroy. Analysis results reach the activity through
 * analyzeListener, which forwards them to scanActivity.
 */
package com.dravator.zxing;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.dravator.basic.core.widget.comment.TouchDispatcher;
import com.dravator.zxing.analyze.ScanAnalyzer;
import com.dravator.zxing.config.ZxingCameraConfig;
import com.dravator.zxing.config.ZxingZoomGestureDetector;
import com.dravator.zxing.manager.AmbientLightManager;
import com.dravator.zxing.manager.BeepManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机管理类
 */
public class BaseCameraScan<T> extends CameraScan<T> {
    public final ComponentActivity activity;
    public final ComponentActivity lifecycleOwner;
    /**
     * A single background thread; BaseCameraScanActivity.onDestroy shuts it down.
     */
    public final ExecutorService executor;
    /**
     * 缩放手势处理
     */
    public final ZxingZoomGestureDetector zoomDetector;
    /**
     * 音效管理
     */
    public final BeepManager beepManager;
    /**
     * 环境光管理
     */
    public final AmbientLightManager ambientLightManager;
    public final PreviewView previewView;
    public final MutableLiveData torchState;
    /**
     * 分析回调
     */
    public final ScanAnalyzer.OnAnalyzeListener analyzeListener;
    /**
     * These flags are volatile so a write on one thread is visible to others, for example
     * onDestroy clearing scanning on the main thread.
     */
    public volatile boolean analyzing;
    public volatile boolean scanning = true;
    public boolean lightEnabled;
    public long lastTimestamp;
    /**
     * Future of the ProcessCameraProvider; onDestroy casts its value and unbinds every use case
     * through it.
     */
    public ListenableFuture cameraFuture;
    /**
     * 相机相关
     */
    public ZxingCameraConfig cameraConfig;
    /**
     * Stays null until a camera is bound; isTorchOn and toggleTorch treat null as no camera.
     */
    public LifecycleCamera lifecycleCamera;
    public ScanAnalyzer analyzer;
    public View overlayView;
    public float zoomCurrent;
    public float zoomStart;
    /**
     * Assigned by BaseCameraScanActivity.onCreate only after this object is built.
     */
    public BaseCameraScanActivity scanActivity;

    public BaseCameraScan(BaseCameraScanActivity activity, PreviewView previewView) {
        this.activity = activity;
        lifecycleOwner = activity;
        this.previewView = previewView;
        //创建相机线程池
        executor = Executors.newSingleThreadExecutor();
        torchState = new MutableLiveData<>();
        torchState.observe(activity, new androidx.camera.core.impl.utils.TorchStateObserver(1, this));
        // Forwards success and failure to scanActivity and does nothing while scanActivity is
        // still null, because the listener exists before the activity assigns that field.
        analyzeListener = new ScanAnalyzer.OnAnalyzeListener<T>() {
            @Override
            public void onSuccess(@NonNull T result) {
                // 返回分析结果
                if (scanActivity != null) {
                    scanActivity.onScanResultCallback(result);
                }
            }

            @Override
            public void onFailure() {
                if (scanActivity != null) {
                    scanActivity.onScanResultFailure();
                }
            }
        };

        //手势缩放
        ZoomAndLightListener zoomListener = new ZoomAndLightListener(this);
        zoomDetector = new ZxingZoomGestureDetector(activity, zoomListener);
        previewView.setOnTouchListener(new TouchDispatcher(6, this));

        // 语音
        beepManager = new BeepManager();
        synchronized (beepManager) {
        }
        // 灯光传感器
        ambientLightManager = new AmbientLightManager(activity.getApplicationContext());
        SensorManager sensorManager = ambientLightManager.sensorManager;
        // The light listener is registered only when both the sensor service and a light sensor
        // exist; onDestroy unregisters under the same condition.
        if (sensorManager != null) {
            Sensor lightSensor = ambientLightManager.lightSensor;
            if (lightSensor != null) {
                sensorManager.registerListener(ambientLightManager, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        ambientLightManager.lightListener = new ZoomAndLightListener(this);
    }

    public final BaseCameraScan setOverlayView(View overlayView) {
        this.overlayView = overlayView;
        if (ambientLightManager != null) {
            // Tells the light manager whether an overlay is present; a null overlay clears the
            // flag.
            ambientLightManager.hasOverlayView = overlayView != null;
        }
        return this;
    }

    public final boolean isTorchOn() {
        if (lifecycleCamera != null) {
            CameraInfo cameraInfo = lifecycleCamera.getCameraInfo();
            LiveData<Integer> torchStatus = cameraInfo.getTorchState();
            Integer status = torchStatus.getValue();
            // A missing torch value counts as off, as does having no bound camera.
            return status != null && status == TorchState.ON;
        }
        return false;
    }
}
