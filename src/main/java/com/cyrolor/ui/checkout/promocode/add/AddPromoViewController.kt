/*
 * Drives a promo-code entry screen: when opened, it loads the available promo codes on a
 * background thread and hands them back to the UI thread, where they are stored and the view is
 * refreshed. Load failures are turned into toasts chosen by exception type. Closing the screen
 * cancels any pending submit task.
 */
package com.cyrolor.ui.checkout.promocode.add

import com.cyrolor.io.checkout.promocodes.getAvailablePromoCodes
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.checkout.PromoCode
import com.cyrolor.ui.checkout.promocode.add.view.AddPromoScreen
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView
import ic.ifaces.cancelable.Cancelable
import ic.struct.list.List
import ic.util.log.logW

class AddPromoViewController(
        val getOrderItems: () -> List<OrderItem>,
        val goBack: () -> Unit,
        val goBackWithSuccess: () -> Unit,
) : ViewController() {

    override fun initView(): StackView = AddPromoScreen()

    override fun onOpen() {
        // The load runs off the UI thread, and every state change or toast is posted back through
        // launchInUiThread.
        doInBackground {
            try {
                val loadedPromoCodes = getAvailablePromoCodes()
                launchInUiThread {
                    availablePromoCodes = loadedPromoCodes
                    updateView()
                }
            } catch (e: IoException) {
                launchInUiThread {
                    showConnectionFailureToast()
                }
            } catch (e: MessageException) {
                launchInUiThread {
                    showErrorToast(message = e.message)
                }
            } catch (e: Exception) {
                // Any other failure is logged as a warning and shown as a default error toast.
                logW("Uncaught") { e }
                launchInUiThread {
                    showErrorToast()
                }
            }
        }
    }

    override fun onClose() {
        // The field is reset after cancelling so it no longer holds the cancelled task.
        submitTask?.cancel()
        submitTask = null
    }

    /**
     * Stays null until a background load succeeds and remains null if every load fails.
     */
    var availablePromoCodes: List<PromoCode>? = null

    var submitTask: Cancelable? = null

    var submittingItem: Any? = null

    var promoCode: String = ""

}
