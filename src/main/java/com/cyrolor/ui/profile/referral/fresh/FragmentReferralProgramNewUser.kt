/*
 * Lets a newly referred user enter and apply a referral promo code. On view creation it registers
 * itself as the view model's callback, requests the screen texts, and pre-fills the code field
 * first from the navigation argument and then from the saved promo code. The view model answers
 * through setTexts, onCodeVerified and onCodeVerifyingError. Analytics events fire when the code
 * field loses focus, when a non-blank code is applied, and when the rules link is tapped.
 */
package com.cyrolor.ui.profile.referral.fresh

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.base.VMFragment
import com.cyrolor.data.firebase.models.referral.ReferralNew
import com.cyrolor.databinding.FragmentReferralNewUserBinding
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.getLocalized
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.setOnLinkClickListener
import ic.base.strings.ext.replaceAll

class FragmentReferralProgramNewUser :
    VMFragment<ReferralNewUserVM, FragmentReferralNewUserBinding>(FragmentReferralNewUserBinding::inflate),
    ReferralNewUserVC {

    private val args by navArgs<FragmentReferralProgramNewUserArgs>()
    private var codeFromCheckout: String? = ""

    override fun initViewModel(): ReferralNewUserVM {
        return ViewModelProviders.of(this)[ReferralNewUserVM::class.java]
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The callback is set before requestTexts runs; addObserver makes the view model
            // receive this fragment's lifecycle events.
            setViewCallback(this@FragmentReferralProgramNewUser)
            lifecycle.addObserver(this)
        }
        with(binding) {
            toolbar.setNavigationOnClickListener {
                closeScreen()
            }
        }
        viewModel.requestTexts()
        with(binding) {
            codeFromCheckout = args.code
            // "0" means no code was passed from checkout
            if (!codeFromCheckout.isNullOrBlank() && codeFromCheckout != "0") {
                etCode.setText(codeFromCheckout)
            }
            // Only losing focus is tracked, so each time the field loses focus a separate event is
            // sent.
            etCode.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    AnalyticsManager.Referral.trackEnterPromoCode(provideAnalyticsScreen(), provideAnalyticsScreenType())
                }
            }
        }
        observe(viewModel.progressLiveData) { progress ->
            (activity as? ScreenDecorator)?.toggleProgress(progress!!)
        }
        with(binding) {
            tvYourFriendSendPromocodeAndLink.setOnLinkClickListener(
                viewModel.getReferralLinkText().orEmpty() to View.OnClickListener {
                    showReferralTermsScreen()
                }
            )
            btnApplyCode.setClick {
                applyCode(etCode.text.toString().trim())
            }
            // Runs after the checkout argument is applied, so a non-blank saved code replaces it:
            // argument "A1" with saved code "B2" leaves "B2" in the field.
            setCodeToEtIfExistsInPrefs()
        }
    }

    private fun applyCode(code: String) {
        with(code) {
            // A blank input, already trimmed by the caller, sends neither a verification nor an
            // analytics event.
            if (isNotBlank()) {
                viewModel.verifyCode(this)
                AnalyticsManager.Referral.trackApplyPromoCode(provideAnalyticsScreen(), provideAnalyticsScreenType())
            }
        }
    }

    private fun setCodeToEtIfExistsInPrefs() {
        viewModel.getSavedPromoCode()?.run {
            if (isNotBlank()) {
                binding.etCode.setText(this)
            }
        }
    }

    private fun showReferralTermsScreen() {
        AnalyticsManager.Referral.trackRulesClick(provideAnalyticsScreen(), provideAnalyticsScreenType())
        findNavController().navigate(
            FragmentReferralProgramNewUserDirections.toReferralRules()
        )
    }

    override fun setTexts(newText: ReferralNew?) {
        with(binding) {
            tvCongratulationYouHavePromocode.text = newText?.title?.run { getLocalized() }
            // A null text or title gives null, which empties the view; replaceAll gets the
            // two-character sequence backslash plus n and a real line break, so escaped breaks
            // become line breaks.
            tvYourFriendSendPromocodeAndLink.text = newText?.text?.run { getLocalized()?.replaceAll("\\n", "\n") }
        }
    }

    override fun onCodeVerified() {
        renderMessage(R.string.Referral_code_save, MessageStyle.TOAST_SUCCESS)
        // The empty string replaces the invalid-code message set by onCodeVerifyingError.
        binding.tilCode.error = ""
    }

    override fun onCodeVerifyingError() {
        binding.tilCode.error = getString(R.string.Referral_code_is_unvalid)
    }
}
