/*
 * Reads the light sensor while a scan runs. BaseCameraScan registers it and sets the listener;
 * readings are passed on only while an overlay view (the torch button) is set. At or below
 * DARK_LUX the listener hears dark, at or above BRIGHT_LUX bright; readings in between change
 * nothing, so the button does not flicker around one threshold.
 */
package com.dravator.zxing.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 环境光管理
 */
public class AmbientLightManager implements SensorEventListener {
    public static final float DARK_LUX = 45f;
    public static final float BRIGHT_LUX = 100f;

    public final SensorManager sensorManager;
    public final Sensor lightSensor;
    public OnLightListener lightListener;
    public boolean hasOverlayView;

    public AmbientLightManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) : null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!hasOverlayView || lightListener == null) {
            return;
        }
        float lux = event.values[0];
        if (lux <= DARK_LUX) {
            lightListener.onLightChanged(true, lux);
        } else if (lux >= BRIGHT_LUX) {
            lightListener.onLightChanged(false, lux);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 光线变化监听
     */
    public interface OnLightListener {
        /**
         * @param dark 是否太暗
         * @param lux  光照强度
         */
        void onLightChanged(boolean dark, float lux);
    }
}
