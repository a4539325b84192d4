/*
 * Failure listener for the category read; it discards the exception silently.
 */
package com.dortano.carkcember

import com.google.android.gms.tasks.OnFailureListener

object SoruyuDegistirFailureListener : OnFailureListener {
    override fun onFailure(p0: Exception) {

    }

}
