/*
 * Collects a first name, last name, birthday and an agreement checkbox for a card registration,
 * and shows the validation results. The fragment hands the input to RegistrationFishkaVM, which
 * reports back by calling the RegistrationFishkaVC methods this class implements once
 * setViewCallback has registered it. The birthday cannot be typed: the picker's choice goes to
 * viewModel.setBirthday and returns through birthdayLiveData, which fills the field. Name fields
 * are prefilled from savedFullName, and analytics events fire when fields are filled or cleared,
 * the checkbox is toggled, or registration is reported.
 */
package com.cyrolor.ui.profile.fishka.registration

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentRegistrationFishkaBinding
import com.cyrolor.io.profile.storage.savedFullName
import com.cyrolor.junk.ValidationError
import com.cyrolor.ui.questionnaire.CalendarBottomSheet
import com.cyrolor.ui.questionnaire.ClientQuestionnaireVM
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.getTrimText
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullable
import com.cyrolor.util.setClick
import com.cyrolor.util.setTextChangeListener
import com.cyrolor.util.dateToCalendar
import java.util.Calendar

class RegistrationFishkaFragment :
    VMFragment<RegistrationFishkaVM, FragmentRegistrationFishkaBinding>(FragmentRegistrationFishkaBinding::inflate),
    RegistrationFishkaVC {

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so its state outlives
     * view recreation.
     */
    override fun initViewModel(): RegistrationFishkaVM =
        ViewModelProviders.of(this).get(RegistrationFishkaVM::class.java)

    override fun trackAnalyticsFishkaRegistered() {
        AnalyticsManager.trackGetFishka(provideAnalyticsScreen(), provideAnalyticsScreenType())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        initAnalyticsListenersForFields()

        // Tapping the birthday field clears any earlier error before the picker opens, so the
        // field does not stay red while a new date is chosen.
        binding.etBirthday.setClick(onNext = {
            binding.tilBirthday.isErrorEnabled = false
            selectClientBirthday()
        })

        binding.etPhone.setPhoneNumber(viewModel.getPhone())

        (savedFullName ?: "").let {
            binding.etFirstName.setText(it.split(" ").firstOrNull())
            binding.etLastName.setText(it.split(" ").getOrNull(1))
        }

        // Only the layout's error flag is reset here; the separate tvError* label keeps its text
        // until the view model calls a show*Error method again.
        binding.etFirstName.setTextChangeListener {
            binding.tilFirstName.isErrorEnabled = false
        }

        binding.etLastName.setTextChangeListener {
            binding.tilLastName.isErrorEnabled = false
        }

        // The birthday is not passed with the names; it reaches the view model only through
        // setBirthday.
        binding.btnRegistrationFishka.setClick(onNext = {
            viewModel.registerFishka(
                binding.etFirstName.getTrimText(),
                binding.etLastName.getTrimText(),
                binding.cbAccept.isChecked
            )
        })

        initSpannableTextView()
        binding.tvAccept.setClick(onNext = {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://myfishka.com/"))
            startActivity(intent)
        })

        // The callback is registered before observing, so the show*Error and analytics calls made
        // by the view model have a target.
        with(viewModel) {
            setViewCallback(this@RegistrationFishkaFragment)
            // observeNullable is used because no birthday may be set yet.
            observeNullable(birthdayLiveData) { binding.etBirthday.setText(it) }
            observe(fullScreenProgressLiveData) { setFullScreenProgress(it) }
        }
    }

    private fun initAnalyticsListenersForFields() {
        binding.etFirstName.setTrackAnalyticsFillInUserFieldEventListener("First Name") {
            binding.etFirstName.text.toString().trim().isNotEmpty()
        }

        binding.etLastName.setTrackAnalyticsFillInUserFieldEventListener("Second Name") {
            binding.etLastName.text.toString().trim().isNotEmpty()
        }

        binding.etBirthday.setTrackAnalyticsFillInUserFieldEventListener("Birthday") {
            binding.etBirthday.text.toString().isNotEmpty()
        }

        binding.tilFirstName.setTrackAnalyticsClearUserFieldEventListener(binding.etFirstName, "First Name")
        binding.tilLastName.setTrackAnalyticsClearUserFieldEventListener(binding.etLastName, "Second Name")

        // Each toggle is reported as "On" or "Off" to analytics, whether the user or code changed
        // it.
        binding.cbAccept.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsManager.trackAgreeFishka(
                provideAnalyticsScreen(),
                provideAnalyticsScreenType(),
                if (isChecked) "On" else "Off"
            )
        }
    }

    /**
     * The terms text is appended to the acceptance text, and the span colors only the range where
     * indexOf finds the terms inside the combined string.
     */
    private fun initSpannableTextView() {
        val allAcceptTerms = getString(R.string.fishka_reg_accept)
        val terms = getString(R.string.fishka_reg_terms)

        val sb = SpannableStringBuilder(allAcceptTerms + terms)

        val start = sb.indexOf(terms)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#ef4046")),
            start,
            start + terms.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAccept.text = sb
    }

    /**
     * Hides the keyboard and drops focus first, so the message is not covered. NONE clears the
     * message, EMPTY shows the prompt, and any other value leaves the field as it is.
     */
    override fun showFirstNameError(error: ValidationError) {
        closeKeyboard(binding.etFirstName.windowToken)
        binding.etFirstName.clearFocus()
        when (error) {
            ValidationError.NONE -> showErrorForField(binding.tilFirstName, binding.tvErrorFirstName, null)
            ValidationError.EMPTY -> showErrorForField(
                binding.tilFirstName,
                binding.tvErrorFirstName,
                toStr(R.string.fishka_wrong_enter_name)
            )
            else -> {
            }
        }
    }

    /**
     * Follows the same pattern as the first-name handler, but for the last-name field and its own
     * message.
     */
    override fun showLastNameError(error: ValidationError) {
        closeKeyboard(binding.etLastName.windowToken)
        binding.etLastName.clearFocus()
        when (error) {
            ValidationError.NONE -> showErrorForField(binding.tilLastName, binding.tvErrorLastName, null)
            ValidationError.EMPTY -> showErrorForField(
                binding.tilLastName,
                binding.tvErrorLastName,
                toStr(R.string.fishka_wrong_enter_second_name)
            )
            else -> {
            }
        }
    }

    /**
     * Follows the same pattern for the birthday field, which only ever gets text from the picker.
     */
    override fun showBirthdayError(error: ValidationError) {
        closeKeyboard(binding.etBirthday.windowToken)
        binding.etBirthday.clearFocus()
        when (error) {
            ValidationError.NONE -> showErrorForField(binding.tilBirthday, binding.tvErrorBirthday, null)
            ValidationError.EMPTY -> showErrorForField(
                binding.tilBirthday,
                binding.tvErrorBirthday,
                toStr(R.string.fishka_wrong_enter_date)
            )
            else -> {
            }
        }
    }

    /**
     * The missing agreement is shown as a dialog rather than next to a field, because the checkbox
     * has no error label.
     */
    override fun showRulesAcceptError() {
        showMessageDialog(toStr(R.string.title_attention), toStr(R.string.fishka_reg_alert))
    }

    /**
     * A null or empty msg restores the normal look: the label turns INVISIBLE (keeping its space,
     * so the layout does not shift), the hint turns grey and the normal background returns. A
     * non-empty msg shows the label with the error color and background.
     */
    private fun showErrorForField(til: TextInputLayout, errorTitle: TextView, msg: String?) {
        errorTitle.text = msg
        errorTitle.visibility =
            if (msg.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        til.defaultHintTextColor =
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    if (msg.isNullOrEmpty()) R.color.steelGrey else R.color.salmonPink100,
                    null
                )
            )
        til.background =
            ResourcesCompat.getDrawable(
                resources,
                if (msg.isNullOrEmpty()) R.drawable.edit_text_state else R.drawable.edit_text_error,
                null
            )
    }

    /**
     * Opens the picker at the current birthday when it parses, and otherwise with no initial date;
     * the chosen day, month and year go straight to the view model.
     */
    private fun selectClientBirthday() {
        CalendarBottomSheet.show(context, viewModel.birthdayLiveData.value?.toInitDate()) { day, month, year ->
            viewModel.setBirthday(day, month, year)
        }
    }

    /**
     * The string is parsed with the questionnaire's birthday format and gives null when parsing
     * fails. Calendar.MONTH is zero-based, so a January date yields month 0.
     */
    private fun String.toInitDate() =
        dateToCalendar(ClientQuestionnaireVM.BIRTHDAY_FORMAT)?.let {
            CalendarBottomSheet.InitDate(
                it.get(Calendar.DAY_OF_MONTH),
                it.get(Calendar.MONTH),
                it.get(Calendar.YEAR)
            )
        }

}
