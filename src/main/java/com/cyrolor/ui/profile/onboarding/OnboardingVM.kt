/*
 * View model for onboarding, typed to OnboardingVC, with no members of its own.
 */
package com.cyrolor.ui.profile.onboarding

import com.cyrolor.base.BaseVM

class OnboardingVM: BaseVM<OnboardingVC>() {
}
