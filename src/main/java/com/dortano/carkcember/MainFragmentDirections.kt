/*
 * Type-safe navigation actions from the main screen. Each factory wraps one action id with no
 * arguments, for the wheel and settings destinations.
 */
package com.dortano.carkcember

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToCarkifelek(): NavDirections = ActionOnlyNavDirections(R.id.action_mainFragment_to_carkifelek)
        fun actionMainFragmentToAyarlar(): NavDirections = ActionOnlyNavDirections(R.id.action_mainFragment_to_ayarlar)
    }
}
