package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.data.model.checkout.payments.SecuredPaymentsParams
import com.cyrolor.data.model.checkout.velvetec.mpi.MpiActionRequest
import com.cyrolor.data.model.checkout.velvetec.token.Token
import com.cyrolor.data.response.velvetec.pay.PayVelvetecResponse
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.checkout.createOrder
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.payment.velvetec.confirmGooglePay
import com.cyrolor.io.warnings.getTechnicalDifficultiesPopupTexts
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.data.CardPaymentData
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.payments.operations.completeGPayEasyPayOrder
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.totalPrice
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration
import java.time.LocalDate
import java.time.LocalTime

class CheckoutVM() : BaseProductVM<CheckoutVC>() {

    val emailLiveData = MutableLiveData<String>()
    val fullScreenProgressLiveData = MutableLiveData<Boolean>()
    val deliveryLiveData = MutableLiveData<ProductDH>()

    private var createOrderTimeout: Duration? = null
    private var createOrderAttemptsCount = 0

    private var isAddressChanged = false

    private var cardPaymentData: CardPaymentData? = null
    private var orderCompleted = false

    /**
     * Builds the order-creation task without running it. The catch clauses go from most specific
     * to least: NotAuthorizedException and IoException must stay ahead of MessageException and
     * Exception, or they would never be reached.
     */
    private fun createCardOrderLambda(
        request: CreateOrderModel,
        totalPrice: Double,
        vm: CheckoutVM,
        outlet: Outlet,
        deliveryType: DeliveryType,
        paymentMethod: PaymentMethodDH,
        deliveryDateAndTime: Pair<LocalDate, LocalTime?>
    ) = {
        try {
            // Total of the delivery item, or 0.0 when no delivery item is set. It is passed
            // separately from the order's totalPrice.
            val total = vm.deliveryLiveData.value?.totalPrice()?.toDouble() ?: 0.0
            val documentId = createOrder(
                request,
                totalPrice,
                total,
                vm.isAddressChanged,
                outlet.type,
                deliveryType,
                paymentMethod.type
            )
            doInUiThread {
                if (documentId.isNullOrBlank()) {
                    vm.fullScreenProgressLiveData.value = false
                    vm.renderError(R.string.Error_Absent_order_data)
                } else {
                    val orderId = request.orderId
                    val paymentCredentials = paymentMethod.paymentCredentials
                    // Must be stored before the card payment starts, because completeGPayOrder
                    // reads it later to finish the payment.
                    vm.cardPaymentData = CardPaymentData(
                        request,
                        orderId,
                        documentId,
                        outlet,
                        deliveryDateAndTime,
                        totalPrice,
                        paymentCredentials
                    )
                    vm.performPaymentByCard(
                        request.orderId,
                        totalPrice,
                        paymentMethod
                    )
                }
            }
        } catch (e: NotAuthorizedException) {
            vm.logoutFromUiThread()
        } catch (e: IoException) {
            // Uses the popup body text if it is not blank, otherwise the generic explanation.
            // Fetching the popup texts can fail too, so that failure is logged and the same
            // generic text is used.
            val errorMessage = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e: Exception) {
                logUncaughtWarning(e)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                vm.fullScreenProgressLiveData.value = false
                // A null createOrderTimeout means the simple path: one error message and no
                // attempt counting. Otherwise each failure adds one to createOrderAttemptsCount
                // and blocks the submit button.
                if (vm.createOrderTimeout == null) {
                    vm.renderError(getResString(R.string.connectionError))
                } else {
                    vm.createOrderAttemptsCount++
                    blockSubmitButtonFor60Sec()
                    // Attempt 1 shows the short "repeat again" toast. Attempt 2 and later show the
                    // try-again popup with errorMessage, and only when the view callback is a
                    // CheckoutFragment.
                    if (vm.createOrderAttemptsCount <= 1) {
                        vm.renderError(
                            getResString(R.string.savingErrorRepeatAgain),
                            MessageStyle.TOAST_WARNING
                        )
                    } else {
                        (vm.viewCallback as? CheckoutFragment)?.let { checkoutFragment ->
                            showTryAgainPopup(checkoutFragment, errorMessage)
                        }
                    }
                }
            }
        } catch (e: MessageException) {
            val errorMessage = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e: Exception) {
                logUncaughtWarning(e)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                vm.fullScreenProgressLiveData.value = false
                if (vm.createOrderTimeout == null) {
                    vm.renderError(e.message)
                } else {
                    vm.createOrderAttemptsCount++
                    blockSubmitButtonFor60Sec()
                    if (vm.createOrderAttemptsCount <= 1) {
                        vm.renderError(
                            getResString(R.string.savingErrorRepeatAgain),
                            MessageStyle.TOAST_WARNING
                        )
                    } else {
                        (vm.viewCallback as? CheckoutFragment)?.let { checkoutFragment ->
                            showTryAgainPopup(checkoutFragment, errorMessage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logUncaughtWarning(e)
            vm.fullScreenProgressLiveData.value = false
            val errorMessage = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e: Exception) {
                logUncaughtWarning(e)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                if (vm.createOrderTimeout == null) {
                    vm.renderError(getResString(R.string.serverError))
                } else {
                    vm.createOrderAttemptsCount++
                    blockSubmitButtonFor60Sec()
                    if (vm.createOrderAttemptsCount <= 1) {
                        vm.renderError(
                            getResString(R.string.savingErrorRepeatAgain),
                            MessageStyle.TOAST_WARNING
                        )
                    } else {
                        (vm.viewCallback as? CheckoutFragment)?.let { checkoutFragment ->
                            showTryAgainPopup(checkoutFragment, errorMessage)
                        }
                    }
                }
            }
        }
    }

    fun completeGPayOrder(paymentToken: String) {
        // Does nothing when no card order is pending, for example before an order is created or
        // after completePaymentWithError has cleared it.
        cardPaymentData?.let { paymentData ->
            when (paymentData.paymentCredentials) {
                is PaymentCredentials.Velvetec -> completeGPayVelvetecOrder(paymentToken, paymentData)
                is PaymentCredentials.EasyPay -> completeGPayEasyPayOrder(
                    PribeTorPrefs.phoneNumber,
                    viewModelScope,
                    paymentToken,
                    paymentData,
                    { completeCardOrder() },
                    { _ ->
                        fullScreenProgressLiveData.value = false
                        renderError(
                            getResString(R.string.Сheckout_payment_error),
                            MessageStyle.TOAST_WARNING
                        )
                    },
                    {
                        // EasyPay hands back its own parameters here, and the view performs that
                        // payment step.
                        viewCallback?.processPayment(PaymentParams.EasyPayPayment(it))
                    }
                )
            }
        }
    }

    private fun completeGPayVelvetecOrder(paymentToken: String, paymentData: CardPaymentData) {
        fullScreenProgressLiveData.value = true
        // The cast holds because this method is only called from the Velvetec branch of
        // completeGPayOrder.
        val paymentCredentials = paymentData.paymentCredentials as PaymentCredentials.Velvetec

        GlobalThreadPool.newThread {
            try {
                // A null login or password, or a paymentToken that Gson cannot parse, throws
                // inside the try and ends up as the serverError message. The amount is the order
                // total as text, for example 125.5 gives "125.5", in the fixed currency "UAH".
                val paymentResponse = confirmGooglePay(
                    amount = paymentData.total.toString(),
                    currency = "UAH",
                    description = "",
                    email = emailLiveData.value.orEmpty(),
                    token = Gson().fromJson(paymentToken, Token::class.java),
                    loginID = paymentCredentials.login!!,
                    password = paymentCredentials.password!!,
                    payeeId = paymentCredentials.payeeId,
                    billNumber = paymentData.orderId
                )
                doInUiThread {
                    handleVelvetecPaymentResponse(paymentData, paymentResponse)
                }
            } catch (e: Exception) {
                logUncaughtWarning(e)
                doInUiThread {
                    renderError(R.string.serverError)
                    fullScreenProgressLiveData.value = false
                }
            }
        }
    }

    private fun handleVelvetecPaymentResponse(
        paymentData: CardPaymentData,
        paymentResponse: PayVelvetecResponse
    ) {
        fullScreenProgressLiveData.value = false
        when {
            // Only errorCode "0" with isNeed3DS "N" counts as paid. "0" with "Y" starts 3-D
            // Secure. Every other combination, including "0" with any other isNeed3DS value, is
            // treated as a payment error.
            paymentResponse.result.errorCode == "0" && paymentResponse.result.isNeed3DS == "N" -> {
                // The order is marked completed and posted before the cart is cleared and the
                // success screen is shown.
                orderCompleted = true
                postCompleteOrder(paymentData.request, paymentData.outlet, paymentData.documentId)
                clearCart()
                handleVelvetecPaymentSuccessResponse(paymentData)
            }

            paymentResponse.result.errorCode == "0" && paymentResponse.result.isNeed3DS == "Y" -> {
                handleVelvetecPayment3DsRequiredResponse(paymentResponse)
            }

            else -> {
                completePaymentWithError(
                    errorMessage = paymentResponse.result.error
                        ?: getResString(R.string.Сheckout_payment_error)
                )
            }
        }
    }

    fun completePaymentWithError(errorMessage: String?) {
        fullScreenProgressLiveData.value = false
        // Dropping the pending payment data means a later Google Pay token is ignored until a new
        // order is created.
        cardPaymentData = null
        // A provided message is shown as a dialog. Without one, the generic payment error appears
        // as a toast warning.
        if (errorMessage != null) {
            renderError(errorMessage, MessageStyle.DIALOG)
        } else {
            renderError(getResString(R.string.Сheckout_payment_error), MessageStyle.TOAST_WARNING)
        }
    }

    fun stopLoading() {
        fullScreenProgressLiveData.value = false
    }

    private fun handleVelvetecPayment3DsRequiredResponse(
        paymentResponse: PayVelvetecResponse
    ) {
        val mpiActionRequest = MpiActionRequest(
            actionMPI = paymentResponse.result.actionMPI,
            md = paymentResponse.result.md,
            pareq = paymentResponse.result.pareq,
            velvetecSuccessUrl = paymentResponse.result.successUrl
        )

        viewCallback?.on3DsRequiredDuringPayment(
            SecuredPaymentsParams.VelvetecSecuredPaymentsParams(
                velvetecMpiActionRequest = mpiActionRequest
            )
        )
    }

    private fun handleVelvetecPaymentSuccessResponse(paymentData: CardPaymentData) {
        // The questionnaire button text is loaded on a pool thread. Only the view update is posted
        // to the UI thread.
        GlobalThreadPool.newThread {
            val fillQuestionnaireButtonText = getFillQuestionnaireButtonText()
            doInUiThread {
                setGreenTorbaAgreement()
                viewCallback?.onCreateOrderSuccess(
                    paymentData.outlet,
                    paymentData.deliveryDateAndTime,
                    fillQuestionnaireButtonText
                )
            }
        }
    }

    // Writes the throwable's message and stack trace to the global logger at warning level.
    private fun logUncaughtWarning(throwable: Throwable) {
        val logger = globalLogger
        val level = LogLevel.Warning
        // Skips building the stack-trace text entirely when warning level is disabled.
        if (logger.isLogLevelEnabled(level)) {
            val message = throwable.message
            // For message "boom" the text is "\nboom\n" followed by the trace. A null message
            // gives "\n" followed by the trace.
            val text = "\n" + (if (message != null) message + "\n" else "") + throwable.stackTraceToString()
            // Assumes the global logger is Mutable. The mutex is released in finally, so a
            // throwing implementLog cannot leave it held.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }

}
