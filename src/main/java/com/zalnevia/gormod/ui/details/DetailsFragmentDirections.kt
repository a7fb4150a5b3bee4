/*
 * Supplies the argument-free navigation action that leads from the details screen back to home.
 */
package com.zalnevia.gormod.ui.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.gormod.R

class DetailsFragmentDirections private constructor() {
    companion object {
        fun detailsToHome(): NavDirections = ActionOnlyNavDirections(R.id.details_to_home)
    }
}
