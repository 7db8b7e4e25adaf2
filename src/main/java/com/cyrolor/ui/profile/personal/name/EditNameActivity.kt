/*
 * Hosts the name-editing controller in an activity and passes a success result back through a
 * static field that callers drain with handleResult.
 */
package com.cyrolor.ui.profile.personal.name

import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.cached.cachedVal

class EditNameActivity : ViewControllerActivity() {

    override val viewController by cachedVal {
        EditNameViewController(
            goBack = { onBackPressed() },
            goBackWithSuccess = {
                result = Result.Success
                finish()
            },
        )
    }

    sealed class Result {
        object Success : Result()
    }

    companion object {

        /**
         * Shared by all instances; handleResult clears it before calling back, so each result is
         * delivered once.
         */
        private var result: Result? = null

        fun handleResult(onResult: (Result) -> Unit) {
            result?.let {
                result = null
                onResult(it)
            }
        }
    }

}
