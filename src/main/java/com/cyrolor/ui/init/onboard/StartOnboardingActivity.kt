/*
 * Opens the onboarding screen through FragmentContainerActivity, using the slide_in_up enter
 * animation and the nothing exit animation.
 */
package com.cyrolor.ui.init.onboard

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.base.FragmentContainerActivity

fun Activity.startOnboardingActivity() {
    FragmentContainerActivity.startWithScreen(this, FragmentContainerActivity.ScreenType.ONBOARDING)
    overridePendingTransition(R.anim.slide_in_up, R.anim.nothing)
}
