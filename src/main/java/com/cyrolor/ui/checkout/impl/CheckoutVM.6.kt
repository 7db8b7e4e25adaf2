package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.model.Card
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferItems
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferOutlet
import com.cyrolor.io.cart.personaloffer.clearPersonalOfferCartItems
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.payment.system.getPaymentSystem
import com.cyrolor.ui.checkout.data.CardPaymentData
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.payments.operations.performEasyPayPayment
import com.cyrolor.ui.checkout.payments.operations.performVelvetecPayment
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.clearPromoCodeData
import com.cyrolor.util.AnalyticsManager
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckoutVM : BaseProductVM<CheckoutVC>() {
    private var cardPaymentData: CardPaymentData? = null

    private val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    private fun performPaymentByCard(orderId: String, totalPrice: Double, paymentMethod: PaymentMethodDH) {
        val paymentCredentials = paymentMethod.paymentCredentials
        // Other credential types start no payment and leave the progress state unchanged.
        when (paymentCredentials) {
            is PaymentCredentials.Velvetec -> {
                performVelvetecPayment(
                    orderId = orderId,
                    totalPrice = totalPrice,
                    payMethod = paymentMethod,
                    onPreparePaymentSuccess = { params -> viewCallback?.processPayment(params) },
                    onPrepareGPayPaymentSuccess = { viewCallback?.proceedGPayPayment(it) }
                )
            }

            is PaymentCredentials.EasyPay -> {
                performEasyPayPayment(
                    scope = viewModelScope,
                    orderId = orderId,
                    totalPrice = totalPrice,
                    phoneNumber = PribeTorPrefs.phoneNumber,
                    payMethod = paymentMethod,
                    onPreparePaymentSuccess = { completeCardOrder() },
                    onPrepareGPayPaymentSuccess = { viewCallback?.proceedGPayPayment(it) },
                    onWebViewRequired = { paymentLink ->
                        logGlobal(LogLevel.Debug, "EasyPay") { "CheckoutVm onWebViewRequired $paymentLink" }
                        logGlobal(LogLevel.Debug, "EasyPay") { "CheckoutVm onWebViewRequired $viewCallback" }
                        viewCallback?.processPayment(PaymentParams.EasyPayPayment(paymentLink))
                    },
                    onPreparePaymentError = {
                        fullScreenProgressLiveData.setValue(false)

                        renderError(
                            message = getResString(R.string.Сheckout_payment_error),
                            style = MessageStyle.TOAST_WARNING
                        )
                    }
                )
            }

            else -> Unit
        }
    }

    private fun callGetCardsAfterPayment(onResult: (Collection<Card>) -> Unit) {
        GlobalThreadPool.newThread {
            try {
                val outlet = getCurrentLocation()
                // Without stored card data, onResult is never called and the order is not
                // completed on this path.
                val card = cardPaymentData
                    ?: return@newThread

                // Only Velvetec credentials are expected here; any other type throws a cast
                // exception, which the generic handler below reports as a server error.
                val paymentCredentials = (card.paymentCredentials as PaymentCredentials.Velvetec)
                val cards = getPaymentCards(
                    orderId = card.orderId,
                    payeeId = paymentCredentials.payeeId,
                    paymentType = getPaymentSystem(outlet.branchId)?.type
                )

                doInUiThread { onResult(cards.copyToKotlinMutableList()) }
            } catch (e: NotAuthorizedException) {
                // An authorization failure logs the user out and shows no error message.
                doInUiThread { logoutFromUiThread() }
            } catch (e: MessageException) {
                doInUiThread { renderError(e.message) }
            } catch (e: Exception) {
                logGlobal(LogLevel.Warning, "Uncaught") { e }
                doInUiThread { renderError(R.string.serverError) }
            } finally {
                // Runs on every exit, including the early return when no card data is stored, so
                // the progress overlay is always hidden. postValue is used because this runs on a
                // worker thread.
                fullScreenProgressLiveData.postValue(false)
            }
        }
    }

    fun completeCardOrderAndCallGetCards() {
        // The order is completed only after the card list loads; if loading fails, only the error
        // is shown.
        callGetCardsAfterPayment {
            completeCardOrder()
        }
    }

    fun completeCardOrder() {
        GlobalThreadPool.newThread {
            // Fetched on the worker thread before switching to the UI thread.
            val fillQuestionnaireButtonText = getFillQuestionnaireButtonText()

            doInUiThread {
                val paymentData = cardPaymentData

                if (paymentData == null) {
                    fullScreenProgressLiveData.value = false
                    return@doInUiThread
                }
                doOnCompleteCardOrderSuccess(paymentData =paymentData)

                AnalyticsManager.trackCompleteOrder()
                // Cleared after use, so a repeated call finds null and only hides the progress
                // overlay.
                cardPaymentData = null

                viewCallback?.onCreateOrderSuccess(
                    pickedOutlet = paymentData.outlet,
                    deliveryDateAndTime = paymentData.deliveryDateAndTime,
                    questionnaireButtonText = fillQuestionnaireButtonText
                )
            }
        }
    }

    // card payment success
    private var orderCompleted: Boolean = false
    private fun doOnCompleteCardOrderSuccess(paymentData: CardPaymentData) {
        orderCompleted = true

        postCompleteOrder(
            request = paymentData.request,
            outlet = paymentData.outlet,
            documentId = paymentData.documentId
        )

        clearCart()
    }

    private fun clearCart() {
        // The database clearing runs asynchronously on the IO dispatcher. The personal offer and
        // promo code clears below run at once without waiting for it.
        viewModelScope.launch(Dispatchers.IO) {
            cartDao.clearTable()
            cartDao.clearPromotionTable()
            // Sent only after both tables are cleared, so observers see an empty cart.
            notifyCartChanged()
        }

        clearPersonalOfferCartItems()
        clearStickyCartPersonalOfferOutlet()
        clearStickyCartPersonalOfferItems()
        clearCheckoutPersonalOfferItems()
        clearPromoCodeData()
    }

    // Writes a message to the global logger under its mutex if the level is enabled;
    // a Throwable is written with its message and stack trace
    private inline fun logGlobal(level: LogLevel, tag: String, message: () -> Any?) {
        val logger = globalLogger
        // The message lambda is not evaluated when the level is disabled.
        if (!logger.isLogLevelEnabled(level)) return
        val messageValue = message()
        val text = if (messageValue is Throwable) {
            "\n" + (messageValue.message?.let { "$it\n" } ?: "") + messageValue.stackTraceToString()
        } else {
            messageValue.toString()
        }
        val mutex = (logger as Mutable).mutex
        // The release is in finally so an exception while logging cannot leave the mutex held.
        mutex.seize()
        try {
            logger.implementLog(level, tag, text)
        } finally {
            mutex.release()
        }
    }
}
