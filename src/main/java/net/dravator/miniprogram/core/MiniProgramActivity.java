/*
 * The mini-program container screen: its content fills the window between the system bars, which
 * it learns from the insets handed to its content view.
 */
package net.dravator.miniprogram.core;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.MultiFunctionAdapter;

public class MiniProgramActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        ViewCompat.setOnApplyWindowInsetsListener(content, new MultiFunctionAdapter(0));
    }

    /** Pads the view by the system bars and consumes the insets. */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
