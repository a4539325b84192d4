/*
 * Holds navigation directions; its one factory returns an action-only direction to the main
 * fragment with no arguments.
 */
package com.dortano.carkcember

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CarkifelekDirections private constructor() {
    companion object {
        fun actionCarkifelekToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carkifelek_to_mainFragment)
    }
}
