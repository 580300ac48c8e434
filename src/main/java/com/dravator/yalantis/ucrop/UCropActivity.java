/*
 * The crop screen. cropView is the crop area, laid out again when the screen's frame changes.
 */
package com.dravator.yalantis.ucrop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class UCropActivity extends FragmentActivity {
    public View cropView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop);
        cropView = findViewById(R.id.ucrop_view);
    }
}
