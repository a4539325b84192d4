/*
 * Provides the settings-to-main navigation action as a NavDirections with no arguments, used by
 * the Ayarlar save button.
 */
package com.dortano.carkcember

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class AyarlarDirections private constructor() {
    companion object {
        fun actionAyarlarToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_ayarlar_to_mainFragment)
    }
}
