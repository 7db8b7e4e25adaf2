/*
 * Shows a modal message dialog whose only OK button closes it, and pairs deferFinish with
 * undeferFinish calls when the activity is an AbstractActivity.
 */
package ic.android.ui.alert

import android.app.Activity
import android.app.AlertDialog
import androidx.annotation.StringRes
import ic.android.storage.res.getResString
import ic.android.ui.activity.AbstractActivity

fun Activity.showAlert(message: String) =
    with(AlertDialog.Builder(this)) {
        setMessage(message)
        setCancelable(false)
        // Using cancel() here fires the cancel listener, so pressing OK is what triggers
        // undeferFinish.
        setPositiveButton(resources.getString(android.R.string.ok)) { dialog, _ -> dialog.cancel() }
        setOnCancelListener { if (this@showAlert is AbstractActivity) undeferFinish() }
        create()
    }.also { if (this is AbstractActivity) deferFinish() }.show()

fun Activity.showAlert(@StringRes messageResId: Int) {
    showAlert(getResString(messageResId))
}
