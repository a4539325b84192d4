/*
 * Animator listener adapter that overrides onAnimationEnd with nothing, so it does nothing.
 */
package com.dortano.carkcember

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class TxtAnimatorTestTwoListener : AnimatorListenerAdapter(){
    override fun onAnimationEnd(p0: Animator?) {
    }
}
