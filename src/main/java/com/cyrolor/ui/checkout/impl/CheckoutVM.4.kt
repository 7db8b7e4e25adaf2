package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MutableLiveData
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.io.checkout.createOrder
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.warnings.getTechnicalDifficultiesPopupTexts
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cost.totalCost
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.totalPrice
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration
import java.math.BigDecimal

class CheckoutVM : BaseProductVM<CheckoutVC>() {

    private val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    private val deliveryLiveData = MutableLiveData<ProductDH>()

    private var orderCompleted = false
    private var createOrderTimeout: Duration? = null
    private var createOrderAttemptsCount = 0

    var isAddressChanged = false

    // Writes the throwable with its stack trace to the global logger at warning level
    private fun logWarning(throwable: Throwable) {
        // Holds the logger's mutex around the write so entries from concurrent threads do not
        // interleave. A message "x" is logged as "\nx\n" plus the stack trace; a null message
        // gives "\n" plus the stack trace.
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = "\n" + (throwable.message?.let { it + "\n" } ?: "") + throwable.stackTraceToString()
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", message)
            } finally {
                mutex.release()
            }
        }
    }

    private fun runNoCardOrder(
        request: CreateOrderModel,
        totalCost: Double,
        viewModel: CheckoutVM,
        outlet: Outlet,
        deliveryType: DeliveryType,
        paymentType: PaymentType,
        deliveryDateAndTime: Pair<String, String>
    ): Any? {
        // Runs off the UI thread because createOrder returns its result directly. Every view-model
        // change is posted through doInUiThread.
        return try {
            val totalPrice: BigDecimal? = viewModel.deliveryLiveData.value?.totalPrice()
            // With no delivery data, the delivery price is sent as 0.0.
            val totalPriceDouble = totalPrice?.toDouble() ?: 0.0
            val documentId = request.createOrder(
                totalCost,
                totalPriceDouble,
                viewModel.isAddressChanged,
                outlet.type,
                deliveryType,
                paymentType,
            )
            // Fetched here, before posting to the UI thread, so the success block only reads
            // values that are already computed.
            val fillQuestionnaireButtonText = getFillQuestionnaireButtonText()

            doInUiThread {
                // A null or blank id counts as a failed order. The progress is hidden at once and
                // the cart is kept.
                if (documentId.isNullOrBlank()) {
                    viewModel.fullScreenProgressLiveData.value = false
                    viewModel.renderError(R.string.Error_Absent_order_data)
                    return@doInUiThread
                }

                // Set before the cart is cleared and the success callback runs.
                viewModel.orderCompleted = true
                viewModel.postCompleteOrder(request, outlet, documentId)
                AnalyticsManager.trackCompleteOrder()
                viewModel.setGreenTorbaAgreement()
                viewModel.clearCart()

                viewModel.viewCallback?.onCreateOrderSuccess(
                    outlet,
                    deliveryDateAndTime,
                    fillQuestionnaireButtonText
                )
            }
        } catch (e: NotAuthorizedException) {
            // Only logs out; no error is shown. The finally block still hides the progress.
            viewModel.logoutFromUiThread()

        } catch (e: IoException) {
            // Any failure while loading the popup text is logged, and the resource string is used
            // instead, so error handling cannot throw. A blank body also falls back to it.
            val tryAgainText = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e1: Exception) {
                viewModel.logWarning(e1)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                // With no timeout set, only a plain error is shown, and attempts are not counted
                // and the button is not blocked.
                if (viewModel.createOrderTimeout == null) {
                    viewModel.renderError(getResString(R.string.connectionError))
                    return@doInUiThread
                }
                viewModel.createOrderAttemptsCount++

                blockSubmitButtonFor60Sec()

                // The first failure shows a warning toast. The second and later ones show the
                // try-again popup, but only when the view is a CheckoutFragment.
                if (viewModel.createOrderAttemptsCount > 1) {
                    (viewModel.viewCallback as? CheckoutFragment)
                        ?.showTryAgainPopup(tryAgainText)
                } else {
                    viewModel.renderError(
                        getResString(R.string.savingErrorRepeatAgain),
                        MessageStyle.TOAST_WARNING
                    )
                }
            }

        } catch (e: MessageException) {
            val tryAgainText = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e1: Exception) {
                viewModel.logWarning(e1)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                if (viewModel.createOrderTimeout == null) {
                    // Shows the exception's own message, unlike the other branches, which use
                    // fixed resource strings.
                    viewModel.renderError(e.message)
                    return@doInUiThread
                }
                viewModel.createOrderAttemptsCount++

                blockSubmitButtonFor60Sec()

                if (viewModel.createOrderAttemptsCount > 1) {
                    (viewModel.viewCallback as? CheckoutFragment)?.showTryAgainPopup(tryAgainText)
                } else {
                    viewModel.renderError(
                        getResString(R.string.savingErrorRepeatAgain),
                        MessageStyle.TOAST_WARNING
                    )
                }
            }
        } catch (e: Exception) {
            // The catch-all logs the error, because its cause is otherwise unknown. The more
            // specific catches above must stay before it.
            viewModel.logWarning(e)
            val tryAgainText = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e1: Exception) {
                viewModel.logWarning(e1)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                if (viewModel.createOrderTimeout == null) {
                    viewModel.renderError(getResString(R.string.serverError))
                    return@doInUiThread
                }
                viewModel.createOrderAttemptsCount++

                blockSubmitButtonFor60Sec()

                if (viewModel.createOrderAttemptsCount > 1) {
                    (viewModel.viewCallback as? CheckoutFragment)?.showTryAgainPopup(tryAgainText)
                } else {
                    viewModel.renderError(
                        getResString(R.string.savingErrorRepeatAgain),
                        MessageStyle.TOAST_WARNING
                    )
                }
            }
        } finally {
            // Runs on every path, including success, and is posted after the result block.
            doInUiThread {
                viewModel.fullScreenProgressLiveData.value = false
            }
        }
    }

    private fun createCardOrder(
        paymentMethod: PaymentMethodDH,
        request: CreateOrderModel,
        outlet: Outlet,
        deliveryType: DeliveryType,
        deliveryDateAndTime: Pair<String, String>
    ) {
        // Returns silently, with no request and no error shown, when the view is not a
        // CheckoutFragment.
        val totalCost = (viewCallback as? CheckoutFragment)?.totalCost ?: return

        GlobalThreadPool.newThread {
            runCardOrder(request, totalCost, this, outlet, deliveryType, paymentMethod, deliveryDateAndTime)
        }
    }
}
