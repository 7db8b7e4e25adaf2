/*
 * Supplies the navigation action from the Fishka detail screen to Fishka registration; it carries
 * no arguments.
 */
package com.cyrolor.ui.profile.fishka.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cyrolor.R

class FishkaFragmentDirections private constructor() {

    companion object {
        fun toRegistrationFishka(): NavDirections = ActionOnlyNavDirections(R.id.to_registrationFishka)
    }
}
