/*
 * Lets the order-history view model ask the screen to present addresses for selection.
 */
package com.cyrolor.ui.profile.order_history.list

import com.cyrolor.base.ViewCallback
import com.cyrolor.ui.profile.order_history.list.select_address.OrderAddressDH

interface OrderHistoryVC : ViewCallback {

    fun selectAddress(addresses: List<OrderAddressDH>)

}
