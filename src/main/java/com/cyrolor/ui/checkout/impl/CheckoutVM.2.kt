package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.checkout.comments.clearCommentValues
import com.cyrolor.io.checkout.comments.toggleIsCommentChecked
import com.cyrolor.io.deliverytime.clearDeliveryTimeCache
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.offers.OfferProduct
import com.cyrolor.model.offers.ext.toListOfOfferProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.ui.checkout.CheckoutResumeDirective
import com.cyrolor.ui.checkout.comments.CommentState
import com.cyrolor.ui.checkout.data.ErrorField
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.delivery.checkDelivery
import com.cyrolor.ui.checkout.impl.collateral.CollateralBottlesState
import com.cyrolor.ui.checkout.impl.collateral.updateCollateralBottles
import com.cyrolor.ui.checkout.impl.comments.loadComments
import com.cyrolor.ui.checkout.impl.comments.updateCommentsValues
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOffersData
import com.cyrolor.ui.pickup.models.PickupInfo
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.countForProduct
import com.cyrolor.util.sum
import com.cyrolor.util.totalPrice
import com.cyrolor.util.toProductDH
import ic.ifaces.action.action1.Action1
import ic.ifaces.cancelable.Cancelable
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * ViewModel for the checkout screen.
 */
class CheckoutVM : BaseProductVM<CheckoutVC>() {

    var mainCartItems: List<ItemInCart>? = null
    var outlet: Outlet? = null
        set(value) {
            val oldOutlet = field
            field = value
            // Only non-null outlets may be assigned, because the value is forced with !!. The
            // previous outlet is captured first so onSetOutlet receives both the old and the new
            // one.
            onSetOutlet(oldOutlet, value!!)
        }

    /**
     * The lambda is wrapped in an Action1. The returned Cancelable is the only way to remove that
     * wrapper.
     */
    fun listenOnOutletChanged(action: (Outlet?) -> Unit): Cancelable {
        val action2 = object : Action1<Outlet?> {
            override fun run(outlet: Outlet?) = action(outlet)
        }
        return listenOnOutletChanged(action2)
    }

    private val onOutletChangedActions = EditableSet<Action1<Outlet?>>()
    fun listenOnOutletChanged(action: Action1<Outlet?>): Cancelable {
        onOutletChangedActions.add(action)
        return object : Cancelable {
            override fun cancel() {
                onOutletChangedActions.remove(action)
            }
        }
    }
    internal fun callOnOutletChangedAction() {
        // iterate over a copy so listeners may unsubscribe while being notified
        val actions = onOutletChangedActions.copyToList()
        val length = actions.length
        // The copy's length is a Long, so indexing runs over Longs.
        for (index in 0L until length) {
            actions.get(index).run(outlet)
        }
    }

    private var isAddressChanged = false
    val fullScreenProgressLiveData = MutableLiveData<Boolean>()
    val checkoutPromotionalOffersLiveData = MutableLiveData<List<PackDH>>()

    /**
     * The time part is optional. The whole pair is set to null when switching between pickup and
     * delivery.
     */
    val deliveryDateTimeLiveData: MutableLiveData<Pair<String /*date*/, String?/*time*/>> =
        MutableLiveData()

    fun setDeliveryDateAndTime(
        date: String,
        time: String? = null) {
        deliveryDateTimeLiveData.setValue(date to time)
    }

    // comments
    val commentsSummaryLiveData: MutableLiveData<String> = MutableLiveData()
    val contactlessDeliveryCommentsStatesLiveData: MutableLiveData<List<CommentState>> =
        MutableLiveData()
    val contactlessDeliveryEnableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val greenTorbaLiveData: MutableLiveData<GreenTorba> = MutableLiveData()

    internal val freeShippingMinimumPriceStateFlow: MutableStateFlow<Double?> =
        MutableStateFlow(null)
    internal val freeShippingMinimumBottlesCountStateFlow: MutableStateFlow<Int?> =
        MutableStateFlow(null)
    internal val isDeliveryPriceMustBeStaticStateFlow: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)
    val fishkaLiveData: MediatorLiveData<Fishka> =
        MediatorLiveData()
    val fishkaProgressLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    val referralLiveData: MutableLiveData<Referral> =
        MutableLiveData()
    /**
     * Referral points and points to use both start at 0 rather than unset.
     */
    val referralPointsLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val referralPointsToUseLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val deliveryLiveData: MutableLiveData<ProductDH?> = MutableLiveData()
    /**
     * Collateral bottles start disabled with a count of 0.
     */
    private var collateralBottlesState: CollateralBottlesState = CollateralBottlesState(false, 0)
    val collateralBottlesLiveData: MutableLiveData<ProductDH?> = MutableLiveData()
    /**
     * The order price is recomputed only when one of these four sources emits. A change to any
     * other input leaves it stale until one of them fires.
     */
    val orderPriceLivaData: MediatorLiveData<BigDecimal> =
        MediatorLiveData<BigDecimal>().apply {
            addSource(containsKegLiveData) { value = calculateOrderPrice() }
            addSource(promotionalOffersCountInCartLiveData) { value = calculateOrderPrice() }
            addSource(deliveryLiveData) { value = calculateOrderPrice() }
            addSource(greenTorbaLiveData) { value = calculateOrderPrice() }
        }
    val totalPriceLiveData: MediatorLiveData<BigDecimal> =
        MediatorLiveData()

    /**
     * Sums the discount over every promotional offer with a positive count in the cart. Each offer
     * adds (base price - price of its set products) × countInCart. For example, a base price of
     * 120.00, set products of 100.00 and a count of 2 add 40.00. The result is negative when the
     * set products cost more than the base price. With no offers loaded it returns zero.
     */
    fun calculatePromotionalDiscount(): BigDecimal {
        var totalDiscount = BigDecimal.ZERO
        checkoutPromotionalOffersLiveData.value?.let { list ->
            list
                .filterIsInstance<PackDH.PromotionalOfferDH>()
                .filter { it.countInCart > 0 }
                .forEach {
                    val offer = it.origin
                    val set = it.set
                    val products: List<OfferProduct> =
                        offer.toListOfOfferProducts(set)
                    val dhProducts: List<ProductDH> =
                        products.mapIndexed { index, product ->
                            product.product
                                .toProductDH(
                                    address = PribeTorPrefs.address,
                                    hasNonCompletedOrder = false
                                ).apply {
                                    count = set.countForProduct(
                                        index = index,
                                        productId = product.productId,
                                        requiredCount = product.count
                                    )
                                }
                        }
                    val setPriceWithoutDiscount: BigDecimal = products
                        .mapIndexed { index, product ->
                            val count: Int =
                                set.countForProduct(
                                    index = index,
                                    productId = product.productId,
                                    requiredCount = product.count
                                )
                            product.totalPrice(count = count)
                        }
                        .sum()
                    // When basePrice is present, it is converted through its string form so the
                    // decimal digits are kept as printed. It is then rounded to cents with
                    // HALF_EVEN, so 12.345 becomes 12.34. Without a base price, the ProductDH
                    // totals are used instead.
                    val productItemsPriceWithoutDiscount: BigDecimal = offer
                        .basePrice
                        ?.let {
                            BigDecimal(
                                it.toString()
                            ).setScale(
                                2, RoundingMode.HALF_EVEN
                            )
                        }
                        ?: dhProducts
                            .totalPrice()
                    val setDiscount: BigDecimal =
                        productItemsPriceWithoutDiscount
                            .subtract(
                                setPriceWithoutDiscount
                            )
                    totalDiscount += setDiscount * it.countInCart.toBigDecimal()
                }
        }
        return totalDiscount
    }

    val paymentMethodsLiveData: MutableLiveData<List<PaymentMethodDH>?> = MutableLiveData()
    val selectedPaymentTypeLiveData: MediatorLiveData<PaymentType> = object : MediatorLiveData<PaymentType>() {
        init {
            // The selected type follows the first entry marked as selected. It becomes null when
            // the list is null or no entry is selected.
            addSource(paymentMethodsLiveData) {
                value = it?.find { it.isSelected }?.type
            }
        }
    }
    val policyOfferLiveData = MutableLiveData<PolicyConfig.Checkout.Offer?>()

    internal val mutableIsPickupDeliverySelected: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    /**
     * This is a read-only view of the pickup flag. Writes go through
     * mutableIsPickupDeliverySelected.
     */
    val isPickupDeliverySelected: StateFlow<Boolean?> =
        mutableIsPickupDeliverySelected

    var pickupInfo: PickupInfo = PickupInfo()

    /**
     * The fetch runs on the IO dispatcher.
     */
    internal suspend fun getFullPickupInfo(
        outlet: Outlet
    ): PickupInfo =
        withContext(Dispatchers.IO) {
            fetchFullPickupInfo(outlet)
        }

    internal suspend fun getCheckoutPickupInfo(
        outlet: Outlet
    ): PickupState =
        coroutineScope {
            fetchCheckoutPickupInfo(outlet)
        }

    private fun clearSelectedPaymentMethod() {
        selectedPaymentTypeLiveData.also {
            // The check avoids emitting a redundant null to observers when nothing is selected.
            if (it.value != null) {
                it.value = null
            }
        }
        loadFishkaWithOrderChanges()
    }

    /**
     * The flag is set first because checkDelivery and refreshCardList read it. Switching mode also
     * deactivates the green bag, clears the chosen date and time, and turns contactless delivery
     * off.
     */
    fun applyPickup(isPickupDeliverySelected: Boolean) {
        mutableIsPickupDeliverySelected.value = isPickupDeliverySelected
        checkDelivery()
        refreshCardList()
        greenTorbaLiveData.also {
            it.value = it.value?.copy(
                isActive = false
            )
        }
        deliveryDateTimeLiveData.setValue(null)
        contactlessDeliveryEnableLiveData.setValue(false)
    }

    fun refreshCardList() {
        loadPaymentMethods()
        // A selected payment method is cleared only in delivery mode. In pickup mode it is kept.
        if (!mutableIsPickupDeliverySelected.value!!) {
            clearSelectedPaymentMethod()
        }
    }

    val mutablePickupStateFlow: MutableStateFlow<PickupState?> =
        MutableStateFlow(null)

    var resumeDirective: CheckoutResumeDirective = CheckoutResumeDirective.DoNothing

    fun preventRefreshing() {
        resumeDirective = CheckoutResumeDirective.DoNothing
    }

    /**
     * Checks authorization, then reloads the cart, comments,
     * policy config and outlet.
     */
    fun updateAll() {
        // Without authorization the user is sent to auth and nothing is reloaded.
        if (!isAuthorized()) {
            viewCallback?.goToAuth()
            return
        }
        isAddressChanged = false

        clearCheckoutPersonalOffersData()
        viewCallback?.setPersonalOffersItems(null)
        viewCallback?.setPromoCodeAddedItems(null)
        viewCallback?.updatePersonalOffersView()

        execute(cartDao.mainProductCartLive()) {
            mainCartItems = it
            // Collateral bottles are recalculated only once an outlet is known. Cart emissions
            // that arrive earlier only store the items.
            outlet?.also {
                updateCollateralBottles()
            }
        }
        loadComments()
        execute(
            firebaseDbManager.policyConfigSubject
        ) { policy ->
            policyOfferLiveData.value =
                policy?.checkout?.offer!!
        }


        clearCommentValues()

        clearDeliveryTimeCache()

        // The full-screen progress is shown before the outlet load starts.
        fullScreenProgressLiveData.value = true

        loadOutlet()
    }

    private fun loadDateTimeTemplatesForDelivery(address: Outlet?) {
        // An address that is only a city cannot open the date/time picker. It is reported as an
        // address error instead.
        if (address != null && !address.isCity())
            viewCallback?.openSelectDateTimePopup(false)
        else {
            // the address is missing or only a city is selected
            viewCallback?.renderFieldError(
                ErrorField.ADDRESS
            )
        }
    }

    fun onClickSelectDateAndTime() {
        // In pickup mode the outlet is not checked before opening the picker.
        if (mutableIsPickupDeliverySelected.value!!)
            loadDateTimeTemplatesForPickup(outlet)
        else
            loadDateTimeTemplatesForDelivery(outlet)
    }

    private fun loadDateTimeTemplatesForPickup(address: Outlet?) {
        viewCallback?.openSelectDateTimePopup(true)
    }

    fun toggleComment(
        commentType: Comment.Type,
        commentId: Long
    ) {
        toggleIsCommentChecked(commentType, commentId)
        updateCommentsValues()
    }

    fun toggleContactlessDelivery() {
        contactlessDeliveryEnableLiveData.run {
            // Nothing happens while the value is still unset. applyPickup initialises it to false.
            value?.let {
                value = !it
            }
        }
    }

    fun toggleCollateralBottles() {
        setCollateralBottlesState(collateralBottlesState.copy(
            isEnabled = !collateralBottlesState.isEnabled
        ))
    }

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethodDH) {
        // Selection matches on both type and card, and every other entry is deselected. A null
        // list changes nothing, and in that case Fishka is not reloaded.
        paymentMethodsLiveData.value?.map {
            if (it.type == paymentMethod.type
                &&
                it.card == paymentMethod.card
            ) {
                it.copy(
                    isSelected = true
                )
            } else {
                it.copy(
                    isSelected = false
                )
            }
        }?.also {
            paymentMethodsLiveData.value = it
            loadFishkaWithOrderChanges()
        }
    }

    /**
     * Returns null when no referral is loaded or when its state is ENABLE or INACTIVE. Otherwise
     * it returns the stored promo code.
     */
    internal fun getPromoCode(): String? =
        referralLiveData.value?.let {
            when(it.state) {
                ReferralState.ENABLE, ReferralState.INACTIVE -> null
                else -> PribeTorPrefs.myPromoCode
            }
        }

}
