/*
 * Opens RateOrderPopup for the order's number in a bottom popup with keyboard; throws if either
 * value is null.
 */
package com.cyrolor.ui.order.impl

import com.cyrolor.ui.common.popups.showPribeTorBottomPopup
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.ui.order.rate.RateOrderPopup

fun OrderViewController.onClickRateOrder() {
    
    showPribeTorBottomPopup(
        RateOrderPopup(order!!.order!!),
        hasKeyboard = true
    )
    
}
