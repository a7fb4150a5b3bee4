/*
 * Builds argument-free navigation directions for the splash screen's two actions, trial and home;
 * the private constructor leaves only the companion factories as entry points.
 */
package com.zalnevia.gormod.ui.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.gormod.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun splashToTrial(): NavDirections = ActionOnlyNavDirections(R.id.splash_to_trial)

        fun splashToHome(): NavDirections = ActionOnlyNavDirections(R.id.splash_to_home)
    }
}
