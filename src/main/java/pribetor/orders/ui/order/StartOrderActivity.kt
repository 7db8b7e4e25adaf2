/*
 * Starts OrderActivity with request code 0, passing "orderId" and an optional "outletId" that
 * defaults to null.
 */
package pribetor.orders.ui.order

import android.app.Activity

import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startOrderActivityForResult(

	outletId: String? = null,

	orderId: String

) = startActivityForResult(

	activityClass = OrderActivity::class.java,

	requestCode = 0,

	extras = Bundle(
		"orderId" to orderId,
		"outletId" to outletId
	)

)
