/*
 * Callbacks that report a finished reorder, an emailed invoice, and a PDF URL to display.
 */
package com.cyrolor.ui.profile.order_history.details

import com.cyrolor.base.ViewCallback

interface OrderDetailsVC : ViewCallback {

    fun onReorderComplete()

    fun onSendInvoiceToEmailSuccess()

    fun showPDF(url: String)
}
