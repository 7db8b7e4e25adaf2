/*
 * Exposes the one navigation action from the GDPR policy screen, to the web fragment, which
 * carries no arguments.
 */
package com.cyrolor.ui.terms

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cyrolor.R

class GdprPolicyFragmentDirections private constructor() {
    companion object {
        fun toWebFragment(
        ): NavDirections = ActionOnlyNavDirections(R.id.to_WebFragment)
    }
}
