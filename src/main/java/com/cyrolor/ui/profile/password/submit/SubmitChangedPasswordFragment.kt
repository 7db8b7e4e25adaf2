/*
 * Screen where the user types a confirmation code to finish a password change, with the new
 * password passed in as a navigation argument. Clicks on resend and confirm log an analytics event
 * and then hand off to the view model. The view model answers through the callback interface
 * registered in onViewCreated and through loaderLiveData, which swaps the confirm button for an
 * animated loader and back.
 */
package com.cyrolor.ui.profile.password.submit

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.lifecycle.ViewModelProviders

import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentSubmitChangedPasswordBinding
import com.cyrolor.junk.ValidationError
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.invisible
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.show

import com.google.android.material.textfield.TextInputLayout

class SubmitChangedPasswordFragment
    :VMFragment<SubmitChangedPasswordVM, FragmentSubmitChangedPasswordBinding>
                                               (FragmentSubmitChangedPasswordBinding::inflate)
                                                                    , SubmitChangedPasswordVC {

    // Lazy, so the arguments are read only on the first confirm click. That read throws if the
    // fragment has no arguments or no newPassword.
    val newPassword by lazy { SubmitChangedPasswordFragmentArgs.fromBundle(requireArguments()).newPassword }
    override fun initViewModel(): SubmitChangedPasswordVM =
        ViewModelProviders.of(this).get(SubmitChangedPasswordVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }
        // Open the keyboard on the code field once laid out, unless the screen was paused meanwhile
        view.doOnPreDraw {
            if(!alreadyPaused) {
                showKeyboard(binding.etCode)
            }
        }

        initAnalyticsListenersForFields()

        binding.tvResendCode.setClick {
            AnalyticsManager.trackSendValidationCode(provideAnalyticsScreen()
                , provideAnalyticsScreenType(), "Repeated")
            viewModel.sendSmsCode()
        }

        binding.btnConfirm.setClick {
            AnalyticsManager.trackChangePassword(provideAnalyticsScreen(), provideAnalyticsScreenType())
            // A null editor text is passed on as null, not as an empty string.
            viewModel.confirm(newPassword, binding.etCode.text?.toString())
        }

        // Registers this fragment so the view model can call showCodeError and
        // goBackToProfileScreen.
        viewModel.setViewCallback(this)
        observe(viewModel.loaderLiveData) {
            // Each true value starts the shrink-to-loader animation and each false value reverses
            // it.
            if(it) showLoader() else hideLoader()
        }
    }

    private fun initAnalyticsListenersForFields(){
        binding.etCode.setTrackAnalyticsFillInUserFieldEventListener("Validation Code"){
            // A null text is validated as "", so an untouched field is checked like an empty one.
            viewModel.validateCode( binding.etCode.text?.toString()?:"")
        }

        setTrackAnalyticsPasswordEventListener(binding.tilCode, binding.etCode)
    }

    private fun showLoader(){
        // The button is taken now: the code is answered and the screen may move on before the animation ends,
        // when its binding is gone.
        val button = binding.btnConfirm
        button.clearAnimation()
        // The final targets are zero width and 90% height over 300 ms, so the button collapses
        // toward its centre as the loader appears.
        button.animate().scaleXBy(1f).scaleX(0f).scaleYBy(1f).scaleY(0.9f).setDuration(300)
            .withStartAction {
                binding.ivAnimatedLoader.setIsVisible(true)
            }
            .withEndAction {
                // Hidden once collapsed, so the button can't be clicked while the loader runs.
                button.invisible()
            }
    }

    private fun hideLoader(){
        binding.btnConfirm.clearAnimation()
        // Reverses showLoader, back to full size. The button is shown at the start so the growth
        // is visible, and the loader stays until the end.
        binding.btnConfirm.animate().scaleXBy(0f).scaleX(1f).scaleYBy(0.9f).scaleY(1f).setDuration(300)
            .withStartAction {
                binding.btnConfirm.show()
            }
            .withEndAction {
                binding.ivAnimatedLoader.setIsVisible(false)
            }
    }

    override fun showCodeError(error: ValidationError) {
        // Closing the keyboard and clearing focus leaves the error text and field styling in view.
        closeKeyboard(binding.etCode.windowToken)
        binding.etCode.clearFocus()
        when(error){
            ValidationError.EMPTY ->showErrorForField(binding.tilCode, binding.tvErrorCode, toStr(R.string.code_is_empty))
            ValidationError.VALIDATION ->showErrorForField(binding.tilCode, binding.tvErrorCode, toStr(R.string.code_not_valid))
            // NONE passes null, which clears the message and restores the normal look.
            ValidationError.NONE ->showErrorForField(binding.tilCode, binding.tvErrorCode, null)
        }
    }

    private fun showErrorForField(til: TextInputLayout, errorTitle: TextView, msg: String?){
        errorTitle.text = msg
        // An empty message counts as no error, the same as null.
        val hasText = !msg.isNullOrEmpty()
        // Invisible rather than gone, so the layout doesn't shift when an error appears or clears.
        errorTitle.isInvisible = !hasText
        til.setDefaultHintTextColor(ColorStateList.valueOf(ResourcesCompat.getColor(resources, if (hasText) R.color.salmonPink100 else R.color.steelGrey, null)))
        til.background = ResourcesCompat.getDrawable(resources, if (hasText) R.drawable.edit_text_error else R.drawable.edit_text_state, null)
    }

    override fun goBackToProfileScreen() {
        navigate(SubmitChangedPasswordFragmentDirections.toProfileMainFragment())
    }

    // Returns false because this screen opens the keyboard itself, on the code field.
    override fun withoutKeyboard(): Boolean = false

}
