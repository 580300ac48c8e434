/*
 * The home-page choice shown at launch (route /main/SelectFirstActivity): each button closes it
 * with RESULT_OK and the chosen page in extra selectFragmentType (0 news, 1 service).
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.main.R

class SelectFirstActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.select_first_title) })
        // The index is the value handed back, so the order of this list decides which page each
        // selectFragmentType number means.
        for ((index, text) in listOf(R.string.select_first_news, R.string.select_first_service).withIndex()) {
            layout.addView(Button(this).apply {
                // Index 0 gets the news button's id, and every other index gets the service
                // button's id.
                id = if (index == 0) R.id.select_first_news else R.id.select_first_service
                setText(text)
                setOnClickListener {
                    // The caller reads the choice from the result intent. A back press leaves the
                    // Android default of RESULT_CANCELED with no extra.
                    setResult(RESULT_OK, Intent().putExtra("selectFragmentType", index))
                    finish()
                }
            })
        }
        // The layout is set only after both buttons have been added to it.
        setContentView(layout)
    }
}
