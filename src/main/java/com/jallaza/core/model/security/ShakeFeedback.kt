package com.jallaza.core.model.security

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

/**
 * Gives error feedback by shaking the given views sideways and vibrating the device once. A single
 * animation object is configured once and shared by every view it shakes.
 */
class ShakeFeedback(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Moves up to 10 pixels right, and the interpolator makes it swing back and forth.
     */
    private val shakeAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
    /**
     * Plays 8 cycles within the 300 ms duration, so each swing lasts about 37 ms.
     */
    private val cycleInterpolator = CycleInterpolator(8f)

    init {
        shakeAnimation.duration = 300
        shakeAnimation.interpolator = cycleInterpolator
    }

    fun shake(vararg views: View) {
        views.forEach { it.startAnimation(shakeAnimation) }
        // The pattern means no delay and then 500 ms of vibration, and a repeat index of -1 plays
        // it only once.
        vibrator.vibrate(longArrayOf(0L, 500L), -1)
    }
}
