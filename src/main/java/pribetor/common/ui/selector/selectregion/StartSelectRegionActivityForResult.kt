/*
 * Opens SelectRegionActivity for a result with request code 0 and an empty argument bundle.
 */
package pribetor.common.ui.selector.selectregion

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectRegionActivityForResult() {
	startActivityForResult(
			SelectRegionActivity::class.java,
			0,
			Bundle()
	)
}
