/*
 * The news app's launcher: the splash screen.
 */
package com.dravator.basic.main.launch

import android.os.Bundle
import com.dravator.basic.main.R

class SplashMainActivity : BaseLaunchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_main)
    }
}
