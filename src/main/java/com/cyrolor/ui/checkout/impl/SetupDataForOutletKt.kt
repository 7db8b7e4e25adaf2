/*
 * Recomputes checkout state after products load for a chosen outlet: it redraws the cart, resets
 * referral data, then settles the referral state from the delivery address and the outlet's
 * referral string. It also starts background jobs that fetch main products and refresh the
 * delivery-pricing state, promotional offers and payment methods, and finally it resets pickup and
 * collateral-bottle state. The referral and product jobs run on other threads and post results
 * back to the main thread, so the calls after them run before those results arrive. Caught
 * failures are logged as warnings through the private logUncaught helper.
 */
package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.api.SyncCache
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.io.referral.field.referralApi
import com.cyrolor.data.model.referral.ReferralBalanceResponse
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.products.main.getMainProducts
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.impl.collateral.updateCollateralBottles
import com.cyrolor.ui.checkout.personaloffers.updatePersonalOffersBlock
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.android.util.handler.globalHandler
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.mutex.Mutex
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CheckoutVM.onProductsLoaded(outlet: Outlet?) {
    (viewCallback as? CheckoutFragment)?.updateCartBlock()

    fetchCartItems()

    // Referral state and points are reset before any asynchronous branch starts, so data from a
    // previously selected outlet is not shown while a request is pending.
    referralLiveData.value = Referral()
    referralPointsLiveData.value = 0

    resetReferralPointsToUseLiveData()

    val selectedAddress = PribeTorPrefs.address
    // An office delivery address forces INACTIVE whatever state the outlet reports. Any
    // referralState string other than the four handled below leaves the default Referral() set
    // above.
    if (selectedAddress?.typeString == "OFFICE") {
        referralLiveData.value = Referral(
            ReferralState.INACTIVE
        )
    } else {
        when (outlet?.referralState) {
            "NEW" -> {
                referralLiveData.value = Referral(
                    ReferralState.NEW
                )
            }
            // With no state on the outlet, the state is derived from the full outlet list fetched
            // on a pool thread, and LiveData is written only inside doInUiThread.
            null -> {
                GlobalThreadPool.newThread {
                    try {
                        val outlets = getOutlets().copyToKotlinMutableList()
                        doInUiThread {
                            // With an empty list, INACTIVE is chosen when the outlet is null or
                            // has no street, and NEW otherwise.
                            if (outlets.isEmpty()) {
                                if (outlet?.street == null) {
                                    referralLiveData.value = Referral(
                                        ReferralState.INACTIVE
                                    )
                                } else {
                                    referralLiveData.value = Referral(
                                        ReferralState.NEW
                                    )
                                }
                            } else {
                                // The outlets are split by their exact state strings, and outlets
                                // with any other string fall in none of the three lists.
                                val inActiveOutlets = outlets.filter { it.referralState == "INACTIVE" }
                                val enabledOutlets = outlets.filter { it.referralState == "ENABLE" }
                                val newOutlets = outlets.filter { it.referralState == "NEW" }

                                val state = getReferralProgramStateByAddresses(
                                    newOutlets,
                                    enabledOutlets,
                                    inActiveOutlets
                                )

                                referralLiveData.value = Referral(
                                    state
                                )
                            }
                        }
                    } catch (ex: NotAuthorizedException) {
                        // An authorization failure logs out, while any other failure is only
                        // logged and the referral stays at its reset value.
                        logoutFromUiThread()
                    } catch (ex: Exception) {
                        logUncaught(ex)
                    }
                }
            }
            "INACTIVE" -> {
                referralLiveData.value = Referral(
                    ReferralState.INACTIVE
                )
            }
            "ENABLE" -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val response = referralApi.getReferralBalancePoint()

                        when (response) {
                            is ReferralBalanceResponse.Success -> {
                                // The state is checked again when the response arrives, and
                                // nothing is posted unless the outlet still reports ENABLE. Here
                                // outlet is known to be non-null because the when branch matched
                                // "ENABLE".
                                if (outlet.referralState == "ENABLE") {
                                    // postValue is used because this runs on the IO dispatcher.
                                    // The points passed are those held when the response arrives,
                                    // which is 0 unless something has changed them since the reset
                                    // above.
                                    referralLiveData.postValue(
                                        Referral(
                                            ReferralState.ENABLE,
                                            response,
                                            referralPointsLiveData.value
                                        )
                                    )
                                }
                            }
                            is ReferralBalanceResponse.Error -> {
                                // Error codes 605 and 606 log the user out. Every other error is
                                // shown as a toast, and both paths switch to the main dispatcher
                                // first.
                                if (response.errorCode == 605 || response.errorCode == 606) {
                                    withContext(Dispatchers.Main) { viewCallback?.logoutAndGoToAuth() }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        renderError(
                                            response.errorMessage,
                                            MessageStyle.TOAST
                                        )
                                    }
                                }
                            }
                        }

                    } catch (ex: Exception) {
                        logUncaught(ex)
                    }
                }
            }
        }
    }

    loadGreenTorbaStatus(outlet)
	loadFishkaStatus()

    deliveryDateTimeLiveData.postValue(null)

    viewModelScope.launch(Dispatchers.IO) {
        try {
            // The outlet itself serves as the location, and the current device location is used
            // only when no outlet is given.
            val location: PribeTorLocation = outlet ?: getCurrentLocationOld()

            fullScreenProgressLiveData.postValue(true)

            // Both progress flags are always cleared again in the finally block, even when the
            // load fails.
            globalLoadersState.setProgressState(SyncCache.SyncKey.MAIN_PRODUCTS, true)
            globalLoadersState.setProgressState(SyncCache.SyncKey.PROMOTIONAL_OFFERS, true)

            val mainProducts = getMainProducts(location)

            // deliveryProduct stays null when no product has this id, and the posted block below
            // then stores nulls in the prefs and falls back to 0.00, 0 and false.
            deliveryProduct = mainProducts.find { it.id == "b9423793-0223-44a7-9188-821665ce8cc1" }

            // State updates depending on the delivery product are applied on the main thread
            globalHandler.post {
                PribeTorPrefs.freeShippingMinimumPrice = deliveryProduct?.freeShippingMinimumPrice
                PribeTorPrefs.freeShippingMinimumBottlesCount = deliveryProduct?.freeShippingMinimumBottlesCount
                freeShippingMinimumPriceStateFlow.value = deliveryProduct?.freeShippingMinimumPrice ?: 0.00
                freeShippingMinimumBottlesCountStateFlow.value = deliveryProduct?.freeShippingMinimumBottlesCount ?: 0

                additionalInfoLiveData.postValue(
                    String.format(
                        getResString(R.string.deliveryInfo),
                        deliveryProduct?.freeShippingMinimumBottlesCount,
                        deliveryProduct?.freeShippingMinimumPrice?.toInt()
                    )
                )

                PribeTorPrefs.isDeliveryPriceMustBeStatic = deliveryProduct?.isDeliveryPriceMustBeStatic

                isDeliveryPriceMustBeStaticStateFlow.value = deliveryProduct?.isDeliveryPriceMustBeStatic ?: false
            }

            // The posted block above may not have run yet when these loads start, because nothing
            // here waits for it.
            loadPromotionalOffers()

            loadPaymentMethods()
        } catch (ex: NotAuthorizedException) {
            // Catch order matters: authorization failures log out, IoException shows a connection
            // error, and anything else is logged and shown as a server error.
            logoutFromUiThread()
        } catch (ex: IoException) {
            doInUiThread { showErrorToast(R.string.connectionError) }
        } catch (ex: Exception) {
            logUncaught(ex)

            doInUiThread { showErrorToast(R.string.serverError) }
        } finally {
            globalLoadersState.setProgressState(SyncCache.SyncKey.MAIN_PRODUCTS, false)
            globalLoadersState.setProgressState(SyncCache.SyncKey.PROMOTIONAL_OFFERS, false)

            fullScreenProgressLiveData.postValue(false)
        }
    }

    // The flag is written only when it is currently true, so observers see no needless emission.
    if (mutableIsPickupDeliverySelected.value == true) {
        mutableIsPickupDeliverySelected.value = false
    }

    // The collateral state is copied with manual count editing allowed only for an office outlet.
    // If the LiveData holds null, nothing is written.
    collateralBottlesLiveData.value?.copy(
        canChangeCountManually = outlet?.typeString == "OFFICE",
    )?.let {
        collateralBottlesLiveData.value = it
    }

    // These updates run right away on the calling thread, before the background jobs above have
    // finished.
    updateCollateralBottles()

    updatePersonalOffersBlock()
}

// Logs the exception with its message and stack trace as a warning under the "Uncaught" tag
private fun logUncaught(exception: Exception) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    // The exception text is built only when warnings are enabled. For the message "x" it is
    // "\nx\n" followed by the stack trace, and for a null message it is just "\n" followed by the
    // stack trace.
    if (logger.isLogLevelEnabled(level)) {
        val message = exception.message
        val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
        // The logger's own mutex guards implementLog, and the finally block releases it even if
        // logging throws.
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}
