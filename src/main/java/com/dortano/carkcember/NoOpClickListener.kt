package com.dortano.carkcember

import android.view.View

/**
 * A shared listener for buttons whose clicks must be ignored.
 */
internal object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        // can leave this empty
    }
}
