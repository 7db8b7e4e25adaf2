package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.analytics.impl.getFirebaseAppInstanceId
import com.cyrolor.io.checkout.backdata.GetCheckoutBackendDataRequest
import com.cyrolor.io.checkout.backdata.getCheckoutBackendData
import com.cyrolor.io.checkout.comments.toCallMeImmediately
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.impl.collateral.CollateralBottlesState
import com.cyrolor.ui.checkout.impl.comments.getCommentsSummary
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import ic.android.util.handler.getGlobalHandler
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the checkout screen. It re-quotes the order with the backend, rebuilds the Fishka
 * bonus state and keeps one product id as a collateral-bottle counter instead of a cart line.
 */
class CheckoutVM : BaseProductVM<CheckoutVC>() {

    /**
     * Must be set before any collateral-bottle call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collateralBottlesState: CollateralBottlesState


    private var getOrderWithChangesDelayTask: Cancelable? = null

    private var orderCompleted: Boolean = false

    private var outlet: Outlet? = null

    private val referralLiveData = MutableLiveData<Referral>()
    val referralPointsLiveData = MutableLiveData<Int>()
    private val referralPointsToUseLiveData = MutableLiveData<Int>()


    fun implementGetOrderWithChanges() {

        // After the order is completed, order changes no longer trigger a new backend quote.
        if (orderCompleted) return

        viewModelScope.launch(Dispatchers.IO) {

            try {

                val outlet = PribeTorPrefs.address
                val outletId = outlet?.outletId
                val branchId = outlet?.branchId

                val cityId = outlet?.cityId
                val street = outlet?.street
                val house = outlet?.house
                val apNumber = outlet?.apNumber

                val fullName = getSavedFullName() ?: ""
                val email = emailLiveData.value ?: ""
                val phone = PribeTorPrefs.phoneNumber

                // The comment and the order items are both built with no Fishka bonus applied, so
                // the backend quote reflects the order before any bonus spend.
                val comment = getCommentsSummary(
                    checkoutVM = this@CheckoutVM,
                    ignorePartiesWarning = true,
                    contactlessDeliveryEnable = contactlessDeliveryEnableLiveData.value ?: false,
                    useFishkaBonuses = false
                )
                val date = deliveryDateTimeLiveData.value?.first
                val time = deliveryDateTimeLiveData.value?.second

                val paySystem = paymentMethodsLiveData.value
                    ?.find { it.checked }
                    ?.paySystem
                val shopOrderNumber = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber)
                val notCallDoorbell = toCallMeImmediately()
                val firIndent = getFirebaseAppInstanceId()

                val orderItems = getOrderItems(
                    checkoutVM = this@CheckoutVM,
                    afterApplyFishkaBonus = false
                )

                val checkoutBackData = getCheckoutBackendData(
                    request = GetCheckoutBackendDataRequest(
                        outletId = outletId,
                        branchId = branchId,

                        cityId = cityId,
                        street = street,
                        house = house,
                        apNumber = apNumber,

                        fullName = fullName,
                        email = email,
                        phone = phone,
                        comment = comment,
                        date = date,
                        time = time,
                        paySystem = paySystem,
                        shopOrderNumber = shopOrderNumber,
                        notCallDoorbell = notCallDoorbell,
                        firIndent = firIndent,

                        orderItems = orderItems
                    )
                )

                // If the updated order allows fewer referral points than the user had chosen, the
                // choice is lowered to the new figure. It is never raised here.
                checkAddressesForReferralStateIfCheckoutItemsReduced(checkoutBackData.referralPoints)

                referralPointsLiveData.postValue(checkoutBackData.referralPoints)


                // Copied to a local so the null check below smart-casts it for the rest of the
                // block.
                val fishkaStatus = this@CheckoutVM.fishkaStatus

                // Without a Fishka status, only the missing-status view is shown and the bonus
                // state is left as it was.
                if (fishkaStatus == null) {
                    withContext(Dispatchers.Main) {
                        showFishkaStatusMissing(this@CheckoutVM)
                    }
                    return@launch
                }

                val fishka = fishkaLiveData.value


                withContext(Dispatchers.Main) {
                    showFishkaInfo(this@CheckoutVM)
                }

                val fishkaStatusRegistered = fishkaStatus.statusUser == "Registered"
                var fishkaStatusBalance = getBalanceOfFishka(fishkaStatus)
                // A negative balance shows as 0, so the balance never pushes the spend cap below
                // 0.
                if (fishkaStatusBalance < 0) fishkaStatusBalance = 0
                // Example: balance 300 with fishkaAcceptDiscount 120 gives maxToSpend 120, and a
                // previously selected 200 is cut to 120. An unregistered user always gets 0
                // selected and selection disabled.
                val fishkaStatusMaxToSpend = minOf(
                    fishkaStatusBalance,
                    checkoutBackData.fishkaAcceptDiscount,
                )
                val fishkaPoints = checkoutBackData.fishkaPoints
                val fishkaSelectedBonusCount = if (fishkaStatusRegistered.not()) 0 else
                    fishka?.selectedBonusCount?.coerceAtMost(maximumValue = fishkaStatusMaxToSpend) ?: 0
                val fishkaSelectBonusEnabled = fishkaStatusRegistered && (fishka?.selectBonusEnabled ?: false)


                val fishka2 = Fishka(
                    fishkaStatusRegistered,
                    points = fishkaPoints,
                    balance = fishkaStatusBalance,
                    maxToSpend = fishkaStatusMaxToSpend,
                    selectBonusEnabled = fishkaSelectBonusEnabled,
                    selectedBonusCount = fishkaSelectedBonusCount
                )

                withContext(Dispatchers.Main) {
                    showFishkaState(this@CheckoutVM, fishka2)
                }

            } catch (e: NotAuthorizedException) {
                // An expired session logs the user out. The logout must run on the UI thread.
                doInUiThread {
                    this@CheckoutVM.logoutFromUiThread()
                }
            } catch (e: Exception) {
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message != null) message + "\n" else "") + e.stackTraceToString()
                    // The entry is written under the logger's mutex so it is not interleaved with
                    // other entries. Release sits in finally so a failing write does not leave the
                    // mutex held.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                withContext(Dispatchers.Main) {
                    showUncaughtError(this@CheckoutVM)
                }
            }

        }

    }


    internal fun loadFishkaWithOrderChanges() {
        // Debounce: each call drops the pending run, so edits made within 1024 ms of each other
        // end in one backend request.
        getOrderWithChangesDelayTask?.let { it.cancel() }
        // Cleared on cancel so a delayed run that already left the handler queue does nothing
        var isPending = true
        val postDelayedOrderChanges = Runnable {
            if (isPending) implementGetOrderWithChanges()
        }
        getGlobalHandler().postDelayed(postDelayedOrderChanges, 1024L)
        getOrderWithChangesDelayTask = object : Cancelable {
            override fun cancel() {
                isPending = false
                getGlobalHandler().removeCallbacks(postDelayedOrderChanges)
            }
        }

    }


    private fun getBalanceOfFishka(fishkaStatus: FishkaStatus?): Int {
        if (fishkaStatus == null) return 0
        // A balance under the minimum counts as nothing to spend, e.g. balance 50 with minBalance
        // 100 gives 0.
        if (fishkaStatus.balance < fishkaStatus.minBalance) return 0
        return fishkaStatus.balance
    }


    /**
     * Returns 0 if the referral, its balance or the points are unknown; otherwise the smaller one,
     * e.g. balance 500 and points 200 give 200.
     */
    fun getMinimalAvailableBonuses(): Int {
        val referral = referralLiveData.value ?: return 0
        val balanceRef = referral.balance?.balance ?: return 0
        val points = referralPointsLiveData.value ?: return 0
        return minOf(
            balanceRef,
            points
        )
    }


    private fun checkAddressesForReferralStateIfCheckoutItemsReduced(newPoints: Int) {
        // Nothing is selected yet, so there is nothing to cap.
        if (referralPointsToUseLiveData.value == null) {
            // ничего не делаем
        } else {
            val outdatePoints = referralPointsToUseLiveData.value!!
            if (newPoints < outdatePoints) {
                // postValue because this runs on an IO thread. The LiveData value changes only
                // once the main thread handles the post.
                referralPointsToUseLiveData.postValue(newPoints)
            }
        }
    }


    override fun addPromotionOfferToCart(productDataHolder: ProductDH, isNewProduct: Boolean, isProductFromGroup: Boolean) {
        // This product id is counted as collateral bottles rather than added to the cart. The
        // delete and count overrides below check the same id.
        if (productDataHolder.id == "078616ee-494e-11e2-802b-52540027e502") {
            plusCollateralBottleCount()
        } else {
            super.addPromotionOfferToCart(productDataHolder, isNewProduct, isProductFromGroup)
        }
    }

    override fun deletePromotionOfferFromCart(productDataHolder: ProductDH) {
        if (productDataHolder.id == "078616ee-494e-11e2-802b-52540027e502") {
            minusCollateralBottleCount()
        } else {
            super.deletePromotionOfferFromCart(productDataHolder)
        }
    }

    override fun applyProductCount(product: ProductDH, count: Int) {
        if (product.id == "078616ee-494e-11e2-802b-52540027e502") {
            setCollateralBottlesState(collateralBottlesState.copy(count = count))
        } else {
            super.applyProductCount(product, count)
        }
    }


    private fun minusCollateralBottleCount() {
        // Removing from zero bottles leaves the count at 0.
        var count = collateralBottlesState.count - 1
        when {
            count < 0 -> count = 0
            count >= Int.MAX_VALUE -> count = Int.MAX_VALUE - 1
        }
        setCollateralBottlesState(collateralBottlesState.copy(count = count))
    }

    private fun plusCollateralBottleCount() {
        setCollateralBottlesState(collateralBottlesState.copy(count = collateralBottlesState.count + 1))
    }


    fun setSelectedReferralBonus(points: Int) {
        referralPointsToUseLiveData.postValue(points)
    }


    val thisVm: CheckoutVM get() = this


    fun notifyPause() {

    }



}
