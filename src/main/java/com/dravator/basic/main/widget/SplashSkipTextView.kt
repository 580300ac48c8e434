/*
 * The skip button of the splash adverts, counting down the time left on the advert shown; when the
 * count reaches zero the listener moves on.
 */
package com.dravator.basic.main.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SplashSkipTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var onCountDownFinishListener: OnCountDownFinishListener? = null
    private var timer: CountDownTimer? = null

    fun setCountdownDuration(duration: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                onCountDownFinishListener?.advanceSplashAd()
            }
        }.start()
    }

    interface OnCountDownFinishListener {
        fun advanceSplashAd()
    }
}
