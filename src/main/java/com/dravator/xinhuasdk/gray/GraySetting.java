/*
 * Lazily builds one shared Paint with a zero-saturation color filter, so anything drawn with it
 * comes out in grayscale; setGrayActivityMode draws a whole window with it.
 */
package com.dravator.xinhuasdk.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

/** 灰化设置 */
public class GraySetting {
    public static volatile  GraySetting instance;
    public Paint paint;

    public static GraySetting getInstance(){
        if (instance == null) {
            synchronized (GraySetting.class){
                if (instance == null) {
                    // The Paint and its filter are set up on a local object and published to the
                    // volatile field last, so no thread sees instance before its paint is set.
                    GraySetting setting = new GraySetting();
                    setting.paint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    // 这里setSaturation方法是将饱和度设置为0实现黑白效果
                    cm.setSaturation(0);
                    setting.paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    instance = setting;
                }
            }
        }
        return instance;
    }

    /** Draws the window's decor view, and so the whole screen, through the gray paint on a hardware layer. */
    public void setGrayActivityMode(Window window) {
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
