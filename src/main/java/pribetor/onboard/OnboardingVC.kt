/*
 * The onboarding view contract: a ViewCallback that can close its screen, implemented by
 * OnboardingFragment.
 */
package pribetor.onboard

import com.cyrolor.base.ViewCallback

interface OnboardingVC: ViewCallback {

	fun closeScreen()

}
