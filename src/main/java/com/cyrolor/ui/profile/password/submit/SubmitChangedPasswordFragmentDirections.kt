/*
 * Builds the single navigation action that leaves this screen for the profile screen. The private
 * constructor blocks instances.
 */
package com.cyrolor.ui.profile.password.submit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cyrolor.R

class SubmitChangedPasswordFragmentDirections private constructor() {
    companion object {
        fun toProfileMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.to_profileMainFragment)
    }
}
