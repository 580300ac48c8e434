/*
 * Shows what made the app crash (extra "crash"); its close button ends the app's process.
 */
package com.dravator.basic.core.crash

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.ClickDispatcher2
import com.dravator.basic.core.R

/**
 * Builds its layout in code: a vertical LinearLayout with the crash text above a close button.
 */
class CrashReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A missing "crash" extra gives null, which the TextView shows as empty text.
            addView(TextView(context).apply { text = intent.getStringExtra("crash") })
            addView(Button(context).apply {
                id = R.id.crash_close
                setText(R.string.crash_close)
                // The click goes to ClickDispatcher2 with 8 and this activity.
                setOnClickListener(ClickDispatcher2(8, this@CrashReportActivity))
            })
        })
    }
}
