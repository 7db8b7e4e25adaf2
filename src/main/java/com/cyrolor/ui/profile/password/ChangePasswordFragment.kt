/*
 * Lets the user type a new password twice and, once both fields match, sends them on to the
 * code-submission screen. Edits in either field send both fields' text to ChangePasswordVM, whose
 * validity LiveData enables the button. A click starts the reset in the view model, whose loader
 * LiveData locks the fields and swaps the button for an animated loader. On success the view model
 * calls back through ChangePasswordVC to navigate.
 */
package com.cyrolor.ui.profile.password

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentChangePasswordBinding
import com.cyrolor.util.invisible
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener
import com.cyrolor.util.show

class ChangePasswordFragment : VMFragment<ChangePasswordVM, FragmentChangePasswordBinding>(FragmentChangePasswordBinding::inflate), ChangePasswordVC {

    override fun initViewModel(): ChangePasswordVM = ViewModelProviders.of(this).get(ChangePasswordVM::class.java)

    override fun withoutKeyboard(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        // Waits until the view is about to draw before focusing the password field and raising the
        // keyboard, and skips this when alreadyPaused is set.
        view.doOnPreDraw {
            if (!alreadyPaused)
                showKeyboard(binding.etPassword)
        }

        initAnalyticsListenersForFields()

        // Each listener pairs its new text with the other field's current text, so validity is
        // recomputed from both fields whichever one changed.
        binding.etPassword.setTextChangeListener { viewModel.checkPasswordValidation(it, binding.etPasswordConfirm.text?.toString()) }
        binding.etPasswordConfirm.setTextChangeListener { viewModel.checkPasswordValidation(binding.etPassword.text?.toString(), it) }
        binding.btnChangePassword.setClick {
            trackAnalyticsTapHelp("Change Password")
            // Only the first field is sent, since the validity observer enables the button only
            // when both fields pass and are equal.
            viewModel.resetPassword(binding.etPassword.text.toString())
        }

        with(viewModel) {
            setViewCallback(this@ChangePasswordFragment)
            // A valid form enables the button and makes the loader view visible; an invalid one
            // disables the button and hides the loader.
            observe(passwordsAreValidLiveData) {
                binding.ivAnimatedLoader.isInvisible = !it
                binding.btnChangePassword.isEnabled = it
            }
            // While a request runs, both fields are locked and the button animates into the
            // loader; false reverses both.
            observe(loaderLiveData) {
                binding.etPassword.isEnabled = !it
                binding.etPasswordConfirm.isEnabled = !it
                if (it) showLoader()
                else hideLoader()
            }
        }
    }

    private fun initAnalyticsListenersForFields(){
        setTrackAnalyticsFillInUserFieldEventListener(binding.etPassword, "Password")
        {
            val password = binding.etPassword.text.toString()
            viewModel.validatePassword(password)
        }
        setTrackAnalyticsFillInUserFieldEventListener(binding.etPasswordConfirm, "New Password")
        {
            val password = binding.etPasswordConfirm.text.toString()
            viewModel.validatePassword(password)
        }

        setTrackAnalyticsPasswordEventListener(binding.tilPassword, binding.etPassword)
        setTrackAnalyticsPasswordEventListener(binding.tilPasswordConfirm, binding.etPasswordConfirm)
    }

    /**
     * Shrinks the button to zero width and 90% height over 300 ms, showing the loader as it starts
     * and hiding the button when it ends.
     */
    private fun showLoader() {
        binding.btnChangePassword.clearAnimation()
        binding.btnChangePassword.animate()
            .scaleXBy(1f).scaleX(0f)
            .scaleYBy(1f).scaleY(0.9f)
            .setDuration(300)
            .withStartAction { binding.ivAnimatedLoader.setIsVisible(true) }
            .withEndAction { binding.btnChangePassword.invisible() }
    }

    private fun hideLoader() {
        // The views are taken now: the animation may end after the screen has moved on and its binding is gone.
        val button = binding.btnChangePassword
        val loader = binding.ivAnimatedLoader
        button.clearAnimation()
        button.animate()
            .scaleXBy(0f).scaleX(1f)
            .scaleYBy(0.9f).scaleY(1f)
            .setDuration(300)
            .withStartAction { button.show() }
            .withEndAction { loader.setIsVisible(false) }
    }

    /**
     * Called by the view model after a successful reset request, passing the typed password as a
     * navigation argument.
     */
    override fun openSubmitPasswordByCodeScreen(newPassword: String) {
        navigate(ChangePasswordFragmentDirections.toSubmitNewPasswordFragment(newPassword = newPassword))
    }
}
