/*
 * Single shared task-failure listener that only prints the exception it receives.
 */
package com.dortano.carkcember

import com.google.android.gms.tasks.OnFailureListener

object GetFireIkiFailureListener: OnFailureListener {
    override fun onFailure(exception: Exception) {
        println("failure listener. $exception")
    }

}
