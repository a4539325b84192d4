/*
 * Failure listener for Play services tasks that ignores every exception it receives.
 */
package com.dortano.carkcember

import com.google.android.gms.tasks.OnFailureListener

object AdCallbackFailureListener: OnFailureListener {
    override fun onFailure(p0: Exception) {
    }

}
