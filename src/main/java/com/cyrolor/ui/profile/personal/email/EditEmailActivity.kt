/*
 * Email editor activity that passes its outcome to the screen checked next. goBackWithSuccess
 * stores Success in a companion field and finishes, and handleResult gives that value to its
 * caller once, then clears it.
 */
package com.cyrolor.ui.profile.personal.email

import ic.android.ui.activity.ViewControllerActivity
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class EditEmailActivity: ViewControllerActivity() {

    sealed class Result {
        object Success : Result()
    }

    companion object {

        /**
         * This field lives in the companion, so it outlives this activity instance and is shared
         * by all instances.
         */
        private var result: Result? = null

        fun handleResult(onResult: (result: Result) -> Unit) {
            result?.let {
                // The field is cleared before the callback runs, so a second call sees null and
                // does nothing.
                result = null
                onResult(it)
            }
        }

    }

    private val viewControllerDelegate: Val<EditEmailViewController> = object : CachedVal<EditEmailViewController>() {
        override fun initValue() = EditEmailViewController(
            goBack = { onBackPressed() },
            goBackWithSuccess = {
                result = EditEmailActivity.Result.Success
                finish()
            }
        )
    }

    override val viewController get() = viewControllerDelegate()

}
