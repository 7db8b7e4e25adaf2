/*
 * Builds NavDirections without arguments for the green bag fragment's two actions. The private
 * constructor leaves the companion functions as the only way in.
 */
package com.cyrolor.ui.profile.torba

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

class GreenTorbaFragmentDirections private constructor() {
  companion object {
    fun toTorbaInfo(): NavDirections = ActionOnlyNavDirections(R.id.toTorbaInfo)

    fun toTorbaQuestions(): NavDirections = ActionOnlyNavDirections(R.id.toTorbaQuestions)
  }
}
