/*
 * Starts OrderActivity for a result with request code 0, passing outletId and orderId as extras.
 */
package com.cyrolor.ui.order

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startOrderActivityForResult(
    outletId: String,
    orderId: String
) = startActivityForResult(
    OrderActivity::class.java,
    0,
    Bundle(
        "outletId" to outletId,
        "orderId" to orderId
    )
)
