/*
 * The navigation page shown once at launch (route /main/QinLaiNagivationActivity): its enter
 * button closes it with RESULT_OK, after which the launch goes on.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.main.R

class QinLaiNagivationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.qinlai_nav_title) })
            addView(Button(context).apply {
                id = R.id.qinlai_nav_enter
                setText(R.string.qinlai_nav_enter)
                setOnClickListener {
                    setResult(RESULT_OK)
                    finish()
                }
            })
        })
    }
}
