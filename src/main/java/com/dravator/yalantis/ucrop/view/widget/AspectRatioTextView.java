/*
 * Shows one aspect-ratio choice as text and, while the view is selected, draws a small filled dot
 * near its bottom. The ratio comes from XML attributes in the constructor or later from
 * setAspectRatio; both recompute aspectRatio and call updateText to refresh the label. applyColors
 * builds the text ColorStateList and tints the dot with the same active color, and setActiveColor
 * repeats this at runtime.
 */
package com.dravator.yalantis.ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.picture_library.R;
import com.dravator.yalantis.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * This class provides custom view and functionality for aspect ratio text views in a row.
 */
public class AspectRatioTextView extends AppCompatTextView {
    /**
     * Reused by onDraw to receive the canvas clip bounds, so no Rect is allocated on each draw.
     */
    public final Rect clipBounds = new Rect();
    public final Paint dotPaint;
    public final int dotSize;
    public String ratioTitle;
    public float ratioX;
    public float ratioY;
    /**
     * ratioX divided by ratioY, or 0 when either side is 0; for example, 16 and 9 give about 1.78.
     */
    public float aspectRatio;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray must be recycled, so every attribute is read before the a.recycle() at
        // the end of the constructor.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.picture_library_ucrop_AspectRatioTextView);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ratioTitle = a.getString(R.styleable.picture_library_ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = a.getFloat(R.styleable.picture_library_ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = a.getFloat(R.styleable.picture_library_ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        if (ratioX != 0 && ratioY != 0) {
            aspectRatio = ratioX / ratioY;
        } else {
            aspectRatio = 0;
        }
        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.picture_library_ucrop_size_dot_scale_text_view);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // Runs after ratioTitle, ratioX and ratioY are read so the label reflects them.
        updateText();
        int widgetColor = getResources().getColor(R.color.picture_library_ucrop_color_widget_active);
        applyColors(widgetColor);
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn only on the selected view; its radius is half of dotSize and its centre
        // sits 1.5 dot sizes above the computed y.
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            float x = (clipBounds.right - clipBounds.left) / 2.0f;
            float y = clipBounds.bottom - clipBounds.top / 2.0f;
            float radius = dotSize / 2.0f;
            canvas.drawCircle(x, y - dotSize * 1.5f, radius, dotPaint);
        }
    }

    /**
     * @Description: 应用颜色
     */
    public final void applyColors(final int color) {
        if (dotPaint != null) {
            dotPaint.setColor(color);
        }
        // ColorStateList takes the first spec that matches, so the selected entry must come before
        // the catch-all {0} entry, which gives every other state the inactive widget color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{0}
        };

        int[] colors = new int[]{
                color,
                getContext().getColor(R.color.picture_library_ucrop_color_widget)
        };
        setTextColor(new ColorStateList(states, colors));

    }

    /**
     * @Description: 设置激活颜色
     */
    public void setActiveColor(@ColorInt int activeColor) {
        applyColors(activeColor);
        // Forces a redraw so the selection dot picks up the new paint color.
        invalidate();
    }

    /**
     * @Description: 设置宽高比
     */
    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();
        if (ratioX != 0 && ratioY != 0) {
            this.aspectRatio = ratioX / ratioY;
        } else {
            this.aspectRatio = 0;
        }
        updateText();
    }

    /**
     * @Description: 更新文案
     */
    public final void updateText() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            // Without a title, the label is built from the ratio values truncated to whole
            // numbers, so 3.5 and 2 give "3:2"; Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }

    }
}
