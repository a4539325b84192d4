/*
 * Animator listener that sets the given view enabled when an animation ends; its start handler
 * does nothing.
 */
package com.dortano.carkcember

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class DisableViewDuringAnimationListener(private val btn: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        btn.isEnabled = true
    }
}
