package ic.android.ui.activity.ext.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Finishes with the result code and the result bundle, marked with this activity's class name
 * ("activityClassName"), so the caller's AbstractActivity.onActivityResult knows who answered.
 */
fun Activity.finishWithResult (resultCode: Int, result: Bundle) {
	result.putString("activityClassName", this::class.java.name)
	setResult(resultCode, Intent().putExtras(result))
	finish()
}
