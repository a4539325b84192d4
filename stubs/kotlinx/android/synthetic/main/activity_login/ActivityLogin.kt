// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_login,
// as used by Login: each property finds its view by the id of the same name.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.dortano.carkcember.R

/**
 * Finds the view on every access, whereas real synthetic accessors cache it.
 */
val Activity.userNameEdt: EditText
    get() = findViewById(R.id.userNameEdt)

val Activity.userNameSigUp: Button
    get() = findViewById(R.id.userNameSigUp)

val Activity.textViewHata: TextView
    get() = findViewById(R.id.textViewHata)

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
