/*
 * The page a mini program opens to pick a location; it closes when its dialog is dismissed.
 * isLaunched is set by whoever starts it and cleared when it goes, so only one opens at a time.
 */
package com.dravator.uni

import androidx.appcompat.app.AppCompatActivity

class UniLocationActivity : AppCompatActivity() {
    override fun onDestroy() {
        super.onDestroy()
        isLaunched = false
    }

    companion object {
        @JvmField
        var isLaunched = false
    }
}
