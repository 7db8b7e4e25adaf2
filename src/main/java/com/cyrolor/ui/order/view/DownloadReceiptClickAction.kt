/*
 * Wraps the controller's onClickDownloadReceipt extension as a no-argument Function0<Unit>, so
 * each invoke triggers that handler once.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.ui.order.impl.onClickDownloadReceipt

internal class DownloadReceiptClickAction(
    private val controller: OrderViewController
) : Function0<Unit> {

    override fun invoke() {
        controller.onClickDownloadReceipt()
    }

}
