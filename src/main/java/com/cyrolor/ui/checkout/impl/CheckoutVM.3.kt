package com.cyrolor.ui.checkout.impl

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.analytics.impl.getFirebaseAppInstanceId
import com.cyrolor.io.checkout.comments.toCallMeImmediately
import com.cyrolor.io.deliverytime.isDeliveryTimeStillAvailable
import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.io.terms.isGdprAccepted
import com.cyrolor.io.terms.isOfferAccepted
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cost.getTotalCost
import com.cyrolor.ui.checkout.data.ErrorField
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.impl.comments.getCommentsSummary
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.promocode.getCurrentPromoCode
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.util.AnalyticsManager
import ic.android.storage.res.getResString
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlinx.coroutines.flow.MutableStateFlow

class CheckoutVM : BaseProductVM<CheckoutVC>() {

    private var outlet: Outlet? = null

    private lateinit var emailLiveData             : MutableLiveData<String?>

    private lateinit var deliveryDateTimeLiveData: MutableLiveData<Pair<String, String>?>

    private lateinit var fullScreenProgressLiveData: MutableLiveData<Boolean>

    private lateinit var contactlessDeliveryEnableLiveData: MutableLiveData<Boolean>

    private lateinit var fishkaLiveData: MediatorLiveData<Fishka>

    private lateinit var referralPointsToUseLiveData: MutableLiveData<Int>

    private lateinit var paymentMethodsLiveData                    : MutableLiveData<kotlin.collections.List<PaymentMethodDH>>

    private lateinit var mutablePickupStateFlow: MutableStateFlow<PickupState>

    private lateinit var mutableIsPickupDeliverySelected: MutableStateFlow<Boolean>

    /**
     * Click actions
     */

    fun onClickCreateOrder() {
        // The progress flag doubles as an in-flight guard, so a second tap while an order is being
        // checked or created is ignored.
        if (fullScreenProgressLiveData.value == true) return

        val outlet = outlet ?: return
        val deliveryDateAndTime = deliveryDateTimeLiveData.value
            ?: run {
                viewCallback?.renderFieldError(ErrorField.DELIVERY_DATE)
                return
            }

        // Set before the background thread starts so repeated clicks hit the guard above. Every
        // failure branch below clears it; the order-creation branch leaves it set.
        fullScreenProgressLiveData.value = true
        GlobalThreadPool.newThread {
            try {
                // Runs off the UI thread together with the terms checks and item collection, and
                // the results are handed to the UI thread. If the chosen slot is gone, the else
                // branch drops it instead of submitting.
                val isDeliveryTimeTheSame = isDeliveryTimeStillAvailable(deliveryDateAndTime, mutableIsPickupDeliverySelected.value)
                if (isDeliveryTimeTheSame) {
                    val hasGdprAccepted = isGdprAccepted()
                    val hasOfferAccepted = isOfferAccepted()
                    val items = getOrderItems(hasPribeTorProducts = true)
                    doInUiThread {
                        val referralCode = promoCode
                        //track analytics
                        AnalyticsManager.trackClickOnOrderConfirm()

                        val paymentMethod   = paymentMethodsLiveData.value?.firstOrNull { it.checked }
                        // Counts the order items other than the product with this id
                        var pribeTorOrWhiteWaterItemsCount = 0L
                        // Counts the items whose productId differs from the listed id. A cart
                        // holding only that product gives 0 and is rejected as a cart error. That
                        // product plus one other item gives 1, and checkout continues.
                        for (index in 0L until items.length) {
                            if (items.get(index).productId != "b9423793-0223-44a7-9188-821665ce8cc1") {
                                pribeTorOrWhiteWaterItemsCount++
                            }
                        }
                        val havePribeTorOrWhiteWaterItems = pribeTorOrWhiteWaterItemsCount != 0L
                        // Checks run in a fixed order (cart, payment method, GDPR, offer), and
                        // only the first failure is reported per click.
                        when {
                            !havePribeTorOrWhiteWaterItems -> {
                                fullScreenProgressLiveData.value = false
                                viewCallback?.renderFieldError(ErrorField.CART)
                            }

                            paymentMethod == null -> {
                                fullScreenProgressLiveData.value = false
                                viewCallback?.renderFieldError(ErrorField.PAYMENT_METHOD)
                            }

                            hasGdprAccepted != true -> {
                                fullScreenProgressLiveData.value = false
                                // If the policy text has not loaded, the dialog is skipped.
                                // Progress was already cleared, so the button stays usable.
                                viewCallback?.showGdprPolicyConfirmationDialog(firebaseDbManager.policyConfigSubject.value?.checkout?.policy ?: return@doInUiThread, isWhiteWater = false)
                            }

                            !hasOfferAccepted -> {
                                fullScreenProgressLiveData.value = false
                                viewCallback?.showOfferConfirmationDialog(firebaseDbManager.policyConfigSubject.value?.checkout?.offer ?: return@doInUiThread)
                            }

                            else -> {
                                initCreateOrder(
                                    referralCode = referralCode,
                                    outlet = outlet,
                                    deliveryDateAndTime = deliveryDateAndTime,
                                    paymentMethod = paymentMethod,
                                    items = items
                                )
                            }
                        }
                    }
                } else {
                    doInUiThread {
                        //clean delivery time
                        fullScreenProgressLiveData.value = false
                        // Clearing the stored slot makes the next click stop early with a
                        // DELIVERY_DATE error until a new time is picked.
                        deliveryDateTimeLiveData.value = null
                        viewCallback?.setDeliveryTime(null, true)
                        showPribeTorToast(
                            message       = getResString(R.string.selectedTimeNotAvailableAnymore),
                            style         = ToastStyle.Error,
                            iconResId     = R.drawable.icon_warning
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures from the availability check or item collection end here. They are
                // logged at Warning only when that level is enabled.
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // The message line is left out when the exception has no message, so the text
                    // holds just the stack trace.
                    val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // This requires the global logger to implement Mutable. The write happens
                    // under its mutex so concurrent log entries do not interleave.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", logText)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread {
                    fullScreenProgressLiveData.value = false
                    showPribeTorToast(
                        message       = getResString(R.string.serverError),
                        style         = ToastStyle.Error,
                        iconResId     = R.drawable.icon_warning
                    )
                }
            }
        }
    }

    /**
     * Create Order
     */

    @UiThread
    private fun initCreateOrder(
        referralCode: String,
        outlet: Outlet,
        deliveryDateAndTime: Pair<String, String>,
        paymentMethod: PaymentMethodDH,
        items: List<OrderItem>
    ) {
        val shopOrderNumber = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber)
        // Pickup is sent only when pickup is currently available and also selected. A pickup
        // selection made while pickup is unavailable is submitted as address delivery.
        val isPickupOrder = (mutablePickupStateFlow.value is PickupState.PickupAvailable) && mutableIsPickupDeliverySelected.value
        val orderModel = CreateOrderModel(
            outletId = outlet.outletId,
            branchId = outlet.branchId,
            cityId = outlet.cityId,
            street = outlet.street,
            house = outlet.house,
            flat = outlet.apNumber,
            customerName = getSavedFullName().orEmpty(),
            email = emailLiveData.value.orEmpty(),
            phone = PribeTorPrefs.phoneNumber,
            comments = getCommentsSummary(hasPribeTorProducts = true, isContactlessDelivery = contactlessDeliveryEnableLiveData.value ?: false, false),
            deliveryDate = deliveryDateAndTime.first,
            deliveryTime = deliveryDateAndTime.second ?: "10:00 - 17:00",
            null,
            payment = paymentMethod.paySystem,
            frontProviderOrderNumber = shopOrderNumber,
            callMeBefore = toCallMeImmediately(),
            promoCode = getCurrentPromoCode(),
            appinstanceId = getFirebaseAppInstanceId(),
            fishkaCount = fishkaLiveData.value.let {
                // The bonus count is sent only when the bonus toggle is on and the count is
                // positive. An enabled toggle with 0 selected sends null.
                if (it?.selectBonusEnabled == true && it.selectedBonusCount > 0) {
                    it.selectedBonusCount
                } else null
            },
            items = items.copyToKotlinMutableList(),
            pointsToUse = referralPointsToUseLiveData.value.takeIf { it != 0 },
            referralCode = referralCode,
            null,
            pickupOrder = isPickupOrder
        )

        // Always matches the pickupOrder flag in the request.
        val deliveryType = if (isPickupOrder) DeliveryType.Pickup else DeliveryType.Address
        //process depends on selected payment method
        when (paymentMethod.type) {
            // Exceptions from starting a cash or invoice order are logged and not rethrown.
            PaymentType.Cash,
            PaymentType.Invoice -> {
                try {
                    createNoCardOrder(
                        request            = orderModel,
                        outlet             = outlet,
                        deliveryType       = deliveryType,
                        paymentType        = paymentMethod.type,
                        deliveryDateAndTime = deliveryDateAndTime
                    )
                } catch (e: Exception) {
                    Log.w("Uncaught", "Exception", e)
                }
            }

            PaymentType.Card,
            PaymentType.AddCard,
            PaymentType.AddMoreCard,
            PaymentType.Gpay -> {
                createCardOrder(
                    paymentMethod       = paymentMethod,
                    request             = orderModel,
                    outlet              = outlet,
                    deliveryType        = deliveryType,
                    deliveryDateAndTime = deliveryDateAndTime,
                )
            }
        }

    }

    private fun createNoCardOrder(
        request: CreateOrderModel,
        outlet: Outlet,
        deliveryType: DeliveryType,
        paymentType: PaymentType,
        deliveryDateAndTime: Pair<String, String>,
    ) {
        // Needs the live view to be a CheckoutFragment with a known total cost. Otherwise nothing
        // is submitted, with no error shown.
        val checkoutFragment = (viewCallback as? CheckoutFragment) ?: return
        val totalCost = getTotalCost(checkoutFragment) ?: return
        // The request itself is sent from a pool thread, not the UI thread.
        GlobalThreadPool.newThread {
            createNoCardOrderInBackground(
                request,
                totalCost,
                outlet,
                deliveryType,
                paymentType,
                deliveryDateAndTime,
            )
        }
    }

}
