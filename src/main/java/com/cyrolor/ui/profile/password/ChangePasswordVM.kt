/*
 * Checks the two password fields and starts a reset request for the stored phone number, reporting
 * results to the screen through LiveData and ChangePasswordVC.
 */
package com.cyrolor.ui.profile.password

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.api.ServerApi
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.withoutDataWrapper
import org.koin.core.component.inject

class ChangePasswordVM : BaseVM<ChangePasswordVC>() {

    private val serverApi: ServerApi by inject()
    /**
     * Read on first use, which is the first reset request.
     */
    private val userPhone by lazy { PribeTorPrefs.phoneNumber }

    val passwordsAreValidLiveData = MutableLiveData<Boolean>()
    val loaderLiveData = MutableLiveData<Boolean>()

    fun resetPassword(password: String){
        // The loader turns on before the request, and the doOnAnyResult callback turns it off.
        // Only the phone number is sent; on success the password goes to the next screen, and on
        // error a toast is shown.
        loaderLiveData.postValue(true)
        executeE(
            serverApi.resetPassword(userPhone).withoutDataWrapper().doOnAnyResult {
                loaderLiveData.postValue(false)
            }
        ) {
            when {
                it.success -> viewCallback?.openSubmitPasswordByCodeScreen(newPassword = password)
                it.error != null -> systemVC?.renderMessage(message = it.error, style = MessageStyle.TOAST)
            }
        }
    }

    fun checkPasswordValidation(password: String?, passwordConfirm: String?){
        passwordsAreValidLiveData.postValue(validateForm(password, passwordConfirm))
    }

    /**
     * Null or empty input fails. For example, "abcd" twice passes, "abc" twice fails the
     * four-character minimum, and "abcd" with "abce" fails the match check.
     */
    private fun validateForm(password: String?, passwordConfirm: String?): Boolean{
        var result = password?.isNotEmpty() == true && validatePassword(password)
        result = result && passwordConfirm?.isNotEmpty() == true && validatePassword(passwordConfirm)
        if (result && password != passwordConfirm) return false
        return result
    }

    fun validatePassword(password: String): Boolean = password.length >= 4
}
