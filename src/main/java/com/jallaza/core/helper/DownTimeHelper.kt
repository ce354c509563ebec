package com.jallaza.core.helper

import android.os.CountDownTimer

/**
 * A 60-second countdown: onTick gets the seconds left once a second, from 60 down to 1, then
 * onFinished is called. start begins again from 60 and stop cancels without calling onFinished.
 * Must be used on a thread with a Looper (the main thread).
 */
class DownTimeHelper(private val onTick: (Int) -> Unit, private val onFinished: () -> Unit) {

    private var timer: CountDownTimer? = null

    fun start() {
        // A running countdown is dropped first, so only one ticks at a time.
        stop()
        timer = object : CountDownTimer(TOTAL_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounded up, so 59999 ms left shows as 60, not 59.
                onTick(((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                onFinished()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    companion object {
        private const val TOTAL_SECONDS = 60
    }
}
