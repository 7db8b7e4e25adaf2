/*
 * View-callback contract implemented by OnboardingFragment, which exposes closeScreen.
 */
package com.cyrolor.ui.profile.onboarding

import com.cyrolor.base.ViewCallback

interface OnboardingVC : ViewCallback {
	fun closeScreen()
}
