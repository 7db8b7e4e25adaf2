/*
 * Launches SelectCityActivity for a result with request code 0, passing the region id under the
 * regionId extra key.
 */
package pribetor.common.ui.selector.selectcity

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectCityActivityForResult(regionId: String) = startActivityForResult(
    SelectCityActivity::class.java,
    requestCode = 0,
    Bundle("regionId" to regionId),
)
