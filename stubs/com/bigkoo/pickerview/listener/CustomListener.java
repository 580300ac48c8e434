/*
 * Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView), which
 * Maven Central does not serve: the picker hands its custom layout to customLayout.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
