/*
 * Launches SelectHouseActivity for a result with request code 0, passing the three ids under the
 * extra keys the activity reads back.
 */
package pribetor.common.ui.selector.selecthouse

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectHouseActivityForResult(

    regionId: String,
    cityId: String,
    streetId: String,

    ) {

    startActivityForResult(
        SelectHouseActivity::class.java,
        0,
        Bundle(
            "regionId" to regionId,
            "cityId" to cityId,
            "streetId" to streetId,
        )
    )

}
