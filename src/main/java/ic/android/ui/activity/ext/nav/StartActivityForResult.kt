package ic.android.ui.activity.ext.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Starts activityClass with the extras; its answer comes back through finishWithResult.
 */
fun Activity.startActivityForResult (
	activityClass: Class<out Activity>,
	requestCode: Int,
	extras: Bundle
) {
	startActivityForResult(Intent(this, activityClass).putExtras(extras), requestCode)
}
