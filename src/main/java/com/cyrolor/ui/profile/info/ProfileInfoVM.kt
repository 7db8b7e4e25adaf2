/*
 * Drives a profile screen that switches between viewing and editing a name and email. applyChanges
 * acts as one button handler: while editing is off it turns it on; while on, unchanged values just
 * leave edit mode, and otherwise the form is validated, with per-field errors sent to
 * viewCallback, and a background thread uploads the profile. Results come back on the UI thread,
 * where success stores the new values and closes edit mode, an authorization failure logs out, and
 * other failures show a toast. currentName and currentEmail hold the baseline for change
 * detection.
 */
package com.cyrolor.ui.profile.info

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.profile.storage.getSavedEmail
import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.io.profile.uploadProfile
import com.cyrolor.junk.ValidationError
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager
import ic.base.throwables.NotNeededException
import ic.ifaces.action.Action
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileInfoVM : BaseVM<ProfileInfoVC>(), KoinComponent {

    val serverApi: ServerApi by inject()
    val userPhone = getSavedPhoneNumber() ?: ""
    /**
     * These start from the saved values and change only after a successful upload, so applyChanges
     * compares against the last confirmed profile.
     */
    var currentName = getSavedFullName()
    var currentEmail = getSavedEmail()

    val editModeLiveData = MutableLiveData(false)

    val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    fun applyChanges(name: String?, email: String?){
        // true when editing is currently off, so the click turns it on
        val editMode = editModeLiveData.value == false

        // Reached when the LiveData holds true or null, meaning the screen is editing and this
        // click means save.
        if(!editMode){
            // Nullable equality is used, so a null name with a null saved name counts as unchanged
            // and no upload happens.
            if(name == currentName && email == currentEmail){
                editModeLiveData.postValue(false)
            }
            else{
                val isFormValid = validateForm(name, email)

                if (isFormValid) {
                    // validateForm already returns false for null fields, so these returns only
                    // smart-cast both values to non-null for the thread.
                    if (name == null) return
                    if (email == null) return

                    AnalyticsManager.trackClickOnChangeEmailAndName()

                    // Set directly rather than posted, so this must run on the main thread; the
                    // finally block below resets it.
                    fullScreenProgressLiveData.value = true
                    val getServicesTokenThread = object : Thread() {
                        override fun toDoInBackground(){
                            try{
                                // The NotAuthorizedException and IoException handlers come before
                                // the general Exception handler, so they are tried first and get
                                // their own handling.
                                uploadProfile(
                                    email = email,
                                    name = name
                                )

                                doInUiThread(object : Action {
                                    override fun run() {
                                        // Updating the baseline here means a later click with
                                        // these same values exits edit mode without another
                                        // upload.
                                        currentName = name
                                        currentEmail = email
                                        editModeLiveData.value = false
                                        viewCallback?.onEditSuccess()
                                    }
                                })
                            } catch (exception: NotAuthorizedException) {
                                doInUiThread(object : Action {
                                    override fun run() {
                                        logoutFromUiThread()
                                    }
                                })
                            } catch (exception: IoException) {
                                doInUiThread(object : Action {
                                    override fun run() {
                                        showErrorToast(R.string.connectionError)
                                    }
                                })
                            } catch (exception: Exception) {
                                doInUiThread(object : Action {
                                    override fun run() {
                                        showErrorToast(R.string.serverError)
                                    }
                                })
                            } finally {
                                // Runs after whichever branch ran, so the spinner is hidden on
                                // success and on every caught failure.
                                doInUiThread(object : Action {
                                    override fun run() {
                                        fullScreenProgressLiveData.value = false
                                    }
                                })
                            }
                        }
                    }
                    try {
                        // A NotNeededException from starting is turned into a RuntimeException, so
                        // it reaches the caller of applyChanges instead of being ignored.
                        getServicesTokenThread.startBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {
                        throw RuntimeException("Service is already started")
                    }
                }
            }
        }
        else{
            editModeLiveData.postValue(true)
        }

    }

    //Возвращаем false если где-то ошибка
    private fun validateForm(name: String?, email: String?): Boolean {
        // Both fields are checked even when the name fails, so every call sends each field either
        // an error or NONE, which clears stale errors.
        var isFormValid = true

        if (name == null || name.isEmpty()){
            viewCallback?.showNameError(ValidationError.EMPTY)
            isFormValid = false
        }
        else{
            viewCallback?.showNameError(ValidationError.NONE)
        }

        if (email == null || email.isEmpty()){
            viewCallback?.showEmailError(ValidationError.EMPTY)
            isFormValid = false
        }
        else if(validateEmail(email).not()){
            viewCallback?.showEmailError(ValidationError.VALIDATION)
            isFormValid = false
        }
        else{
            viewCallback?.showEmailError(ValidationError.NONE)
        }

        return isFormValid
    }

    fun validateEmail(email: String): Boolean{
        return when{
            // The empty check returns early, before the Android email pattern is matched.
            email.isEmpty() -> false
            else -> Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }
}
