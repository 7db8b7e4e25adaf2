/*
 * Shows the user's phone, name and email, and switches the name and email fields between read-only
 * and editable as the view model's edit-mode flag changes. A tap on the edit button logs an
 * analytics event and hands the current field text to the view model's applyChanges. The view
 * model answers through the ProfileInfoVC methods registered here, which show field errors or a
 * success message. Leaving edit mode clears both errors and reloads the fields from the view
 * model's current values, so any text it has not stored is dropped.
 */
package com.cyrolor.ui.profile.info

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentProfileInfoBinding
import com.cyrolor.junk.ValidationError
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.observe
import com.cyrolor.util.setClick

class ProfileInfoFragment :
    VMFragment<ProfileInfoVM, FragmentProfileInfoBinding>(FragmentProfileInfoBinding::inflate),
    ProfileInfoVC {

    override fun initViewModel() = ViewModelProviders.of(this).get(ProfileInfoVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        binding.etPhone.setPhoneNumber(viewModel.getUserPhone())
        binding.etName.setText(viewModel.currentName)
        binding.etEmail.setText(viewModel.currentEmail)

        initAnalyticsListenersForFields()
        binding.tvEdit.setClick {
            // The event depends on the mode before the tap. In edit mode the button reads "Done"
            // and logs an edit. Otherwise it logs a help tap labelled "Edit PI".
            if (viewModel.editModeLiveData.value == true) {
                AnalyticsManager.trackEditPi(provideAnalyticsScreen(), provideAnalyticsScreenType())
            } else {
                AnalyticsManager.trackTapHelp(provideAnalyticsScreen(), provideAnalyticsScreenType(), "Edit PI")
            }
            // Both modes send the raw field text, which may be null. Any mode change or error
            // comes back through the observers and callbacks below.
            viewModel.applyChanges(binding.etName.text?.toString(), binding.etEmail.text?.toString())
        }
        // Lets the view model call showNameError, showEmailError and onEditSuccess on this
        // fragment.
        viewModel.setViewCallback(this)
        observe(
            viewModel.editModeLiveData,
            { isEditMode ->
                if (isEditMode) {
                    binding.tilName.isEnabled = true
                    binding.tilEmail.isEnabled = true
                    binding.tilName.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                    binding.tilEmail.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                    binding.tvEdit.setText(R.string.btn_done)
                } else {
                    // Clearing errors before reloading the stored values means an exit from edit
                    // mode leaves no stale error label and no unsaved text behind.
                    showNameError(ValidationError.NONE)
                    showEmailError(ValidationError.NONE)
                    binding.etName.setText(viewModel.currentName)
                    binding.etEmail.setText(viewModel.currentEmail)
                    binding.tilName.endIconMode = TextInputLayout.END_ICON_NONE
                    binding.tilEmail.endIconMode = TextInputLayout.END_ICON_NONE
                    binding.tilName.isEnabled = false
                    binding.tilEmail.isEnabled = false
                    binding.tvEdit.setText(R.string.profile_info_edit)
                }
            })
        observe(
            viewModel.fullScreenProgressLiveData,
            { setFullScreenProgress(it) })
    }

    private fun initAnalyticsListenersForFields() {
        // The name counts as filled once it has any non-blank character. The email must also pass
        // the view model's validateEmail.
        setTrackAnalyticsFillInUserFieldEventListener(
            binding.etName,
            "Full Name"
        ) {
            binding.etName.text.toString().trim().isNotEmpty()
        }
        setTrackAnalyticsFillInUserFieldEventListener(
            binding.etEmail,
            "E-mail"
        ) {
            val email = binding.etEmail.text.toString().trim()
            viewModel.validateEmail(email)
        }
        setTrackAnalyticsClearUserFieldEventListener(
            binding.tilName,
            binding.etName,
            "Full Name"
        )
        setTrackAnalyticsClearUserFieldEventListener(binding.tilEmail, binding.etEmail, "E-mail")
    }

    override fun showNameError(error: ValidationError) {
        // The keyboard is closed and focus dropped for every error value, including NONE.
        closeKeyboard(binding.etName.windowToken)
        binding.etName.clearFocus()
        when (error) {
            ValidationError.EMPTY -> showErrorForField(binding.tilName, binding.tvErrorName, toStr(R.string.name_is_empty))
            // NONE clears the error label. Any other value, such as VALIDATION, leaves the field
            // unchanged.
            ValidationError.NONE -> showErrorForField(binding.tilName, binding.tvErrorName, null)
            else -> Unit
        }
    }

    override fun showEmailError(error: ValidationError) {
        closeKeyboard(binding.etEmail.windowToken)
        binding.etEmail.clearFocus()

        // Unlike the name, the email tells empty input apart from invalid input. Any value not
        // listed changes nothing.
        when (error) {
            ValidationError.EMPTY -> {
                showErrorForField(
                    til = binding.tilEmail,
                    errorTitle = binding.tvErrorEmail,
                    msg = toStr(R.string.email_is_empty)
                )
            }
            ValidationError.VALIDATION -> {
                showErrorForField(
                    til = binding.tilEmail,
                    errorTitle = binding.tvErrorEmail,
                    msg = toStr(R.string.email_not_valid)
                )
            }
            ValidationError.NONE -> showErrorForField(
                til = binding.tilEmail,
                errorTitle = binding.tvErrorEmail,
                msg = null
            )
            else -> Unit
        }
    }

    /**
     * Called by the view model after an edit succeeds, and shown as a success toast.
     */
    override fun onEditSuccess() {
        renderMessage(R.string.ProfileInfo_success, MessageStyle.TOAST_SUCCESS)
    }

    // An empty message hides the error and restores the normal field look
    private fun showErrorForField(til: TextInputLayout, errorTitle: TextView, msg: String?) {
        errorTitle.text = msg
        // INVISIBLE keeps the label's space, so showing or hiding an error does not shift the
        // layout.
        errorTitle.visibility = if (msg.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // The hint colour and the background follow the same null-or-empty test. A message gives
        // salmonPink100 with edit_text_error, and none gives steelGrey with edit_text_state.
        til.defaultHintTextColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(
                resources,
                if (!msg.isNullOrEmpty()) R.color.salmonPink100 else R.color.steelGrey,
                null
            )
        )
        til.background = ResourcesCompat.getDrawable(
            resources,
            if (!msg.isNullOrEmpty()) R.drawable.edit_text_error else R.drawable.edit_text_state,
            null
        )
    }
}
