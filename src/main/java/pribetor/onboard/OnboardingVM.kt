/*
 * The onboarding view model has no members of its own, only BaseVM typed to OnboardingVC.
 */
package pribetor.onboard

import com.cyrolor.base.BaseVM

class OnboardingVM : BaseVM<OnboardingVC>()
