/*
 * Base activity that calls RateOrderActivity.handleResultWithToast on every resume, after the
 * superclass resume.
 */
package com.cyrolor.ui.common

import ic.android.ui.activity.ViewControllerActivity
import pribetor.orders.ui.order.rate.RateOrderActivity

abstract class PribeTorViewControllerActivity : ViewControllerActivity() {

    override fun onResume() {
        super.onResume()
        RateOrderActivity.handleResultWithToast()
    }

}
