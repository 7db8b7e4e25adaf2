/*
 * Handles the screen where a user confirms a password change with an SMS code. sendSmsCode asks
 * the server to send a code to the stored phone number. confirm checks the code, calls the
 * recovery endpoint on the IO dispatcher, and then either stores the returned token and goes back
 * or shows an error. Both paths show loaderLiveData while the request runs, and a
 * NotAuthorizedException calls logoutFromUiThread instead.
 */
package com.cyrolor.ui.profile.password.submit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.io.auth_old.field.authApi
import com.cyrolor.data.response.auth.RecoverPasswordRequest
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.junk.ValidationError
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.withoutDataWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class SubmitChangedPasswordVM : BaseVM<SubmitChangedPasswordVC>() {

  private val serverApi: ServerApi by inject()

  /**
   * Read once on first use, so a phone number saved later in PribeTorPrefs is not picked up by
   * this instance.
   */
  val userPhone by lazy { PribeTorPrefs.phoneNumber }
  val loaderLiveData: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * Reports NONE on success so the view clears any earlier code error; it touches the view, which
   * is why confirm runs it on Main.
   */
  private fun validateForm(code: String?): Boolean {
    if (code.isNullOrEmpty()) {
      viewCallback?.showCodeError(ValidationError.EMPTY)
      return false
    } else if (!validateCode(code)) {
      viewCallback?.showCodeError(ValidationError.VALIDATION)
      return false
    }
    viewCallback?.showCodeError(ValidationError.NONE)
    return true
  }

  // The SMS code must be exactly 6 characters long
  fun validateCode(code: String?): Boolean = when {
    // A null code falls through to false, and so does "12345" (length 5).
    code?.length == 0 -> false
    code?.length == 6 -> true
    else -> false
  }

  fun sendSmsCode() {
    loaderLiveData.postValue(true)
    // The loader is cleared inside doOnAnyResult's block, and the empty trailing lambda does
    // nothing with the response.
    executeE(serverApi.resetPassword(userPhone).withoutDataWrapper().doOnAnyResult {
      loaderLiveData.postValue(false)
    }) { }
  }

  fun confirm(newPassword: String, code: String?) {
    viewModelScope.launch(Dispatchers.IO) {
      // A null code returns before the loader appears, so the user sees no error for it.
      if (code == null) return@launch
      loaderLiveData.postValue(true)
      if (!withContext(Dispatchers.Main) { validateForm(code) }) {
        loaderLiveData.postValue(false)
        return@launch
      }
      try {
        val recoverResult = authApi.recoverPassword(userPhone, newPassword, code)
        when(recoverResult) {
          is RecoverPasswordRequest.Success -> withContext(Dispatchers.Main) {
            // The server ends the other sessions and answers with this one's new token.
            PribeTorPrefs.putToken(recoverResult.token)
            systemVC?.renderMessage(R.string.change_password_success, MessageStyle.TOAST_SUCCESS)
            viewCallback?.goBackToProfileScreen()
          }
          is RecoverPasswordRequest.Error -> withContext(Dispatchers.Main) {
            systemVC?.renderMessage(recoverResult.errorMessage, MessageStyle.TOAST)
          }
        }
        // Reached after either result branch, so the loader hides after both success and a
        // server-side error.
        loaderLiveData.postValue(false)
      } catch (ex: NotAuthorizedException) {
        logoutFromUiThread()
      } catch (ex: Exception) {
        loaderLiveData.postValue(false)
        withContext(Dispatchers.Main) {
          systemVC?.renderMessage(R.string.serverError, MessageStyle.TOAST)
        }
      }
    }
  }
}
