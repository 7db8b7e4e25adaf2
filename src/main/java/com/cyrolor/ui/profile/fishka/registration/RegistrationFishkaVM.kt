/*
 * Collects a first name, last name, birthday and rules consent, checks them, then sends a
 * registration request with the stored phone number and outlet id. setBirthday stores the birthday
 * as formatted text in birthdayLiveData, and registerFishka reads it back from there, so the
 * birthday must be set through setBirthday before registering. fullScreenProgressLiveData is true
 * while the request runs and false otherwise.
 */
package com.cyrolor.ui.profile.fishka.registration

import androidx.lifecycle.MutableLiveData

import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.junk.ValidationError
import com.cyrolor.ui.questionnaire.ClientQuestionnaireVM
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.withoutDataWrapper
import com.cyrolor.util.getAppLocale

import java.text.SimpleDateFormat
import java.util.Calendar

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RegistrationFishkaVM : BaseVM<RegistrationFishkaVC>(), KoinComponent {

    private val serverApi: ServerApi by inject()

    /**
     * True only while a registration request is in flight. It is posted false when validation
     * fails and again on any request result.
     */
    val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    /**
     * month goes straight into Calendar.set, so it is zero-based: 0 is January.
     */
    fun setBirthday(dayOfMonth: Int, month: Int, year: Int) {
        birthdayLiveData.value = formatBirthday(dayOfMonth, month, year)
    }

    fun registerFishka(firstName: String?, lastName: String?, rulesAccepted: Boolean) {
        val birthday = birthdayLiveData.value
        val isFormValid = validateForm(
            firstName = firstName,
            lastName = lastName,
            birthday = birthday,
            rulesAccepted = rulesAccepted
        )

        // These null checks repeat what validateForm already ensured, and let the compiler treat
        // the three values as non-null below.
        if (isFormValid && firstName != null && lastName != null && birthday != null) {
            fullScreenProgressLiveData.postValue(true)

            // doOnAnyResult clears the progress flag whatever the outcome. On success the
            // analytics event is tracked and the screen closed. A NeedLogoutException logs the
            // user out.
            launchIn(
                serverApi.registrationFishka(
                    phone = PribeTorPrefs.phoneNumber,
                    outletId = PribeTorPrefs.address?.outletId,
                    firstName = firstName,
                    lastName = lastName,
                    birthday = birthday
                )
                    .withoutDataWrapper()
                    .doOnAnyResult {
                        fullScreenProgressLiveData.postValue(false)
                    }, onSuccess = {
                    viewCallback?.trackAnalyticsFishkaRegistered()

                    systemVC?.closeScreen()
                }, onError = {
                    if (it is NeedLogoutException) logoutFromUiThread()
                })
        } else {
            fullScreenProgressLiveData.postValue(false)

        }
    }

    /**
     * Every field is checked rather than stopping at the first failure, so each call shows or
     * clears the error of all three fields. Consent is checked only when the fields all pass, so
     * its error shows only for an otherwise complete form.
     */
    private fun validateForm(
        firstName: String?,
        lastName: String?,
        birthday: String?,
        rulesAccepted: Boolean
    ): Boolean {
        var isFormValid = true
        if (firstName.isNullOrEmpty()) {
            isFormValid = false
            viewCallback?.showFirstNameError(ValidationError.EMPTY)
        } else {
            viewCallback?.showFirstNameError(ValidationError.NONE)
        }

        if (lastName.isNullOrEmpty()) {
            isFormValid = false
            viewCallback?.showLastNameError(ValidationError.EMPTY)
        } else {
            viewCallback?.showLastNameError(ValidationError.NONE)
        }

        if (birthday.isNullOrEmpty()) {
            isFormValid = false
            viewCallback?.showBirthdayError(ValidationError.EMPTY)
        } else {
            viewCallback?.showBirthdayError(ValidationError.NONE)
        }

        if (isFormValid && !rulesAccepted) {
            isFormValid = false
            viewCallback?.showRulesAcceptError()
        }

        return isFormValid
    }

    /**
     * The same stored value is sent as the phone in the registration request.
     */
    fun getPhone(): String {
        return PribeTorPrefs.phoneNumber
    }

    val birthdayLiveData = MutableLiveData<String>()

    /**
     * For example, (15, 0, 2000) sets 15 January 2000, which is then formatted with the shared
     * pattern.
     */
    private fun formatBirthday(dayOfMonth: Int, month: Int, year: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        return formatBirthday(calendar)
    }

    private fun formatBirthday(calendar: Calendar): String {
        // The pattern is shared with ClientQuestionnaireVM and is applied in the app locale.
        val simpleDateFormat = SimpleDateFormat(ClientQuestionnaireVM.BIRTHDAY_FORMAT, getAppLocale())
        return simpleDateFormat.format(calendar.time)
    }
}
