/*
 * Launches the onboarding container from any activity and sets the slide_in_up enter transition on
 * that launch.
 */
package pribetor.onboard

import android.app.Activity
import com.cyrolor.R

fun Activity.startOnboardingActivity() {
	FragmentContainerActivity.startWithScreen(
		this,
		FragmentContainerActivity.ScreenType.ONBOARDING
	)
	overridePendingTransition(R.anim.slide_in_up, R.anim.nothing)
}
