/*
 * Drives the checkout screen from cart to placed order. Cart and promotion rows come from the cart
 * DAO through fetchCartItems and feed the LiveData and StateFlow fields the view observes.
 * Selection changes schedule a debounced backend quote through loadFishkaWithOrderChanges, which
 * rebuilds the Fishka and referral state. Placing an order runs onClickCreateOrder on a pool
 * thread and validates on the UI thread. initCreateOrder then either finishes a no-card order at
 * once or stores cardPaymentData and waits for a payment callback such as completeCardOrder.
 * fullScreenProgressLiveData doubles as the busy flag that blocks a second submit.
 */
package com.cyrolor.ui.checkout.impl

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.GlobalLoadersState
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.model.Card
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.data.model.PaymentCredentials
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.data.model.checkout.payments.PaymentParams
import com.cyrolor.data.model.checkout.payments.SecuredPaymentsParams
import com.cyrolor.data.model.checkout.velvetec.mpi.MpiActionRequest
import com.cyrolor.data.model.checkout.velvetec.token.Token
import com.cyrolor.data.response.velvetec.pay.PayVelvetecResponse
import com.cyrolor.extensions.CardType
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.extensions.Utils
import com.cyrolor.io.analytics.impl.getFirebaseAppInstanceId
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.cart.personaloffer.clearPersonalOfferCartItems
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferItems
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferOutlet
import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.io.checkout.backdata.GetCheckoutBackendDataRequest
import com.cyrolor.io.checkout.backdata.getCheckoutBackendData
import com.cyrolor.io.checkout.comments.clearCommentValues
import com.cyrolor.io.checkout.comments.toCallMeImmediately
import com.cyrolor.io.checkout.comments.toggleIsCommentChecked
import com.cyrolor.io.checkout.createOrder
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.config.getCreateOrderTimeout
import com.cyrolor.io.deliverytime.clearDeliveryTimeCache
import com.cyrolor.io.deliverytime.isDeliveryTimeStillAvailable
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.payment.system.getPaymentSystem
import com.cyrolor.io.payment.velvetec.confirmGooglePay
import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.io.terms.isGdprAccepted
import com.cyrolor.io.terms.isOfferAccepted
import com.cyrolor.io.terms.setOfferAccepted
import com.cyrolor.io.warnings.getTechnicalDifficultiesPopupTexts
import com.cyrolor.model.DeliveryType
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.offers.OfferProduct
import com.cyrolor.model.offers.ext.toListOfOfferProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.CheckoutResumeDirective
import com.cyrolor.ui.checkout.cart.cartItems
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.comments.CommentState
import com.cyrolor.ui.checkout.cost.totalCost
import com.cyrolor.ui.checkout.data.CardPaymentData
import com.cyrolor.ui.checkout.data.ErrorField
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.delivery.checkDelivery
import com.cyrolor.ui.checkout.impl.collateral.CollateralBottlesState
import com.cyrolor.ui.checkout.impl.collateral.onCollateralBottlesStateChanged
import com.cyrolor.ui.checkout.impl.collateral.updateCollateralBottles
import com.cyrolor.ui.checkout.impl.comments.getCommentsSummary
import com.cyrolor.ui.checkout.impl.comments.loadComments
import com.cyrolor.ui.checkout.impl.comments.updateCommentsValues
import com.cyrolor.ui.checkout.impl.updateCartProducts as updateCartProductsAction
import com.cyrolor.ui.checkout.packaging.PackagingState
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.payments.operations.completeGPayEasyPayOrder
import com.cyrolor.ui.checkout.payments.operations.performEasyPayPayment
import com.cyrolor.ui.checkout.payments.operations.performVelvetecPayment
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOfferItems
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOffersData
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.checkout.personaloffers.personalOffers
import com.cyrolor.ui.checkout.promocode.clearPromoCodeData
import com.cyrolor.ui.checkout.promocode.currentPromoCode
import com.cyrolor.ui.checkout.promocode.getPromoCodeOffer
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.pickup.models.PickupInfo
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.countForProduct
import com.cyrolor.util.isNew
import com.cyrolor.util.sum
import com.cyrolor.util.toDateString
import com.cyrolor.util.toOrderProduct
import com.cyrolor.util.toOrderProducts
import com.cyrolor.util.toProductDH
import com.cyrolor.util.totalPrice
import com.google.gson.Gson
import ic.android.storage.res.getResString
import ic.android.util.handler.getGlobalHandler
import ic.base.escape.skip.Skip
import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.MessageException
import ic.design.task.Task
import ic.ifaces.action.action1.Action1
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.annotations.UiThread
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.ext.reduce.find.findOrNull
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.list.ext.foreach.forEach
import ic.struct.set.editable.EditableSet
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import ic.util.log.globalLogger
import ic.util.time.duration.Duration
import io.reactivex.Observable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import pribetor.orders.io.addOrderToHistoryCache
import pribetor.orders.model.Order
import pribetor.orders.model.OrderProduct
import pribetor.orders.model.OrderStatus

/**
 * View model for the checkout screen. It collects the checkout state (cart products, promotional
 * and combo packs, personal offers, the promo code, green bags, delivery, collateral bottles and
 * packaging), turns it into order lines, re-quotes the order with the backend, rebuilds the Fishka
 * bonus state and keeps one product id as a collateral-bottle counter instead of a cart line.
 */
class CheckoutVM : BaseProductVM<CheckoutVC>() {

    /**
     * Koin's inject delegate resolves each of these three dependencies lazily, on first access, so
     * none of them is looked up while the view model is being constructed.
     */
    internal val serverApi by inject<ServerApi>()
    internal val globalLoadersState by inject<GlobalLoadersState>()
    internal val firebaseDbManager by inject<LiveFirebaseDbManager>()

    /**
     * Read as the customer email both in the order request and in the quote request, and as the
     * receipt recipient for a Velvetec Google Pay payment; an unset value is sent as an empty
     * string.
     */
    val emailLiveData = MutableLiveData<String>()

    /**
     * Stays null until the background thread started in init loads it, and stays null if that load
     * fails. The order error handlers treat null as a reason to show a plain error message, and a
     * known timeout as a reason to count the attempt and block the submit button.
     */
    internal var createOrderTimeout: Duration? = null

    var outlet: Outlet? = null
        set(value) {
            // The field is written before onSetOutlet runs, so the callback sees the new outlet
            // through the property and the previous one as its first argument. Only non-null
            // values may be assigned, because value!! throws a NullPointerException on null.
            val oldOutlet = field
            field = value
            onSetOutlet(oldOutlet, value!!)
        }

    /**
     * Reset to false by updateAll and passed to createOrder with both the no-card order and the
     * card order.
     */
    var isAddressChanged = false

    var loadPackagingTask: Task? = null

    var mainCartItems: List<ItemInCart>? = null

    internal var deliveryProduct: Product? = null

    /**
     * Counts failed create-order attempts made while createOrderTimeout is known. On the first
     * failure a warning toast is shown; from the second failure on, the fragment's try-again popup
     * is shown instead.
     */
    internal var createOrderAttemptsCount = 0

    /**
     * Позиции ЗАКАЗА (НЕ корзины!)
     */
    var allProducts: ic.struct.list.List<Product>? = null

    /**
     * Позиции для ЭКРАНА ЗАКАЗА
     */
    val productsLiveData = MutableLiveData<List<ProductDH>>()

    /**
     * Список промопакетов корзины.
     */
    private var checkoutCartPromotionsState: Map<String, PromotionInCart>? = null

    /**
     * Holds both promotional-offer packs and combo packs. calculatePromotionalDiscount reads only
     * the promotional ones, while postCompleteOrder turns every pack with countInCart above zero
     * into order lines.
     */
    internal val checkoutPromotionalOffersLiveData = MutableLiveData<List<PackDH>>()

    /**
     * Позиции корзины
     */
    var checkoutCartProductsState: Map<String, ItemInCart>? = null

    val additionalInfoLiveData = MutableLiveData<String?>()

    /**
     * Listeners registered through listenOnOutletChanged. callOnOutletChangedAction runs each of
     * them with the current outlet.
     */
    private val onOutletChangedActions = EditableSet<Action1<Outlet?>>()

    init {
        // Loads the order creation timeout in the background, logging a failure as a warning
        GlobalThreadPool.newThread {
            try {
                createOrderTimeout = getCreateOrderTimeout()
            } catch (e: Exception) {
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // For an exception with message "Timeout", the text is a newline, "Timeout", a
                    // newline, then the stack trace. When the message is null, the text is only a
                    // newline followed by the stack trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The cast assumes the global logger implements Mutable. Holding its mutex
                    // serializes log writes, and the finally block releases the mutex even if
                    // implementLog throws.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }

    /**
     * The time part is optional. The whole pair is set to null when switching between pickup and
     * delivery, so observers must handle a missing date and time.
     */
    val deliveryDateTimeLiveData = MutableLiveData<Pair<String /*date*/, String? /*time*/>?>(null)

    /**
     * Acts as the busy flag. onClickCreateOrder returns at once while it is true, so each order
     * path must set it back to false when the path ends in an error or leaves the screen usable
     * again.
     */
    val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    val commentsSummaryLiveData = MutableLiveData<String>("")

    var pickupInfo: PickupInfo = PickupInfo.PickupNotExists

    internal var comments: ic.struct.list.List<Comment> = ic.struct.list.List()

    /**
     * Collateral bottles start disabled with a count of 0. The setter ignores a value equal to the
     * current one, so onCollateralBottlesStateChanged runs only on an actual change of state,
     * compared with equals.
     */
    var collateralBottlesState = CollateralBottlesState(false, 0)
        set(value) {
            if (field == value) return
            field = value
            onCollateralBottlesStateChanged(value)
        }

    /**
     * Starts as PickupUnavailable. initCreateOrder treats an order as a pickup order only when
     * this holds PickupAvailable and pickup delivery is selected as well.
     */
    val mutablePickupStateFlow = MutableStateFlow<PickupState>(PickupState.PickupUnavailable)

    internal var getAllOrderProductsTask: Cancelable? = null

    val contactlessDeliveryCommentsStatesLiveData = MutableLiveData<List<CommentState>>()

    /**
     * Starts as false rather than null, so toggleContactlessDelivery has a value to negate.
     * applyPickup resets it to false.
     */
    val contactlessDeliveryEnableLiveData = MutableLiveData<Boolean>(false)

    /**
     * Stays null until green-bag data is set. Every toggle, increment and decrement method for
     * green bags returns without doing anything while it is null.
     */
    val greenTorbaLiveData = MutableLiveData<GreenTorba?>(null)

    /**
     * These three flows start from the stored preferences. When a preference is unset they fall
     * back to 0.0, 0 and false.
     */
    internal val freeShippingMinimumPriceStateFlow = MutableStateFlow(PribeTorPrefs.freeShippingMinimumPrice ?: 0.0)

    internal val freeShippingMinimumBottlesCountStateFlow = MutableStateFlow(PribeTorPrefs.freeShippingMinimumBottlesCount ?: 0)

    internal val isDeliveryPriceMustBeStaticStateFlow = MutableStateFlow(PribeTorPrefs.isDeliveryPriceMustBeStatic ?: false)

    /**
     * Written directly by the Fishka toggle methods, by setSelectedFishkaBonus and after each
     * quote. initCreateOrder reads it to choose the Fishka points sent with the order.
     */
    val fishkaLiveData = MediatorLiveData<Fishka>().apply {
        addSource(productsLiveData) {}
    }

    val fishkaProgressLiveData = MutableLiveData<Boolean>()

    val referralLiveData = MutableLiveData<Referral>()

    val referralPointsLiveData = MutableLiveData<Int>()

    val referralPointsToUseLiveData = MutableLiveData<Int?>(null)

    /**
     * When this is null, implementGetOrderWithChanges stops after the referral part of the quote
     * and calls finishFishkaLoading, so no Fishka state is rebuilt.
     */
    internal var fishkaStatus: FishkaStatus? = null

    /**
     * Set only after the backend has created a card order. Read by completeGPayOrder,
     * callGetCardsAfterPayment and completeCardOrder. Cleared by completePaymentWithError and
     * after a successful completeCardOrder, so a second completion finds nothing to do.
     */
    private var cardPaymentData: CardPaymentData? = null

    /**
     * The delivery line's totalPrice is sent to createOrder as the delivery price, or 0.0 when
     * this holds no delivery line. postCompleteOrder also adds this line to the cached order.
     */
    val deliveryLiveData = MutableLiveData<ProductDH?>()

    val collateralBottlesLiveData = MutableLiveData<ProductDH?>()

    /**
     * Recomputed whenever any of the four sources emits. calculateOrderPrice reads every input
     * from the view model, so a change to any other input (packaging) leaves it stale until
     * recalculateOrderPrice is called.
     */
    val orderPriceLivaData = MediatorLiveData<BigDecimal>().apply {
        addSource(productsLiveData) { value = calculateOrderPrice() }
        addSource(checkoutPromotionalOffersLiveData) { value = calculateOrderPrice() }
        addSource(collateralBottlesLiveData) { value = calculateOrderPrice() }
        addSource(greenTorbaLiveData) { value = calculateOrderPrice() }
    }

    val totalPriceLiveData = MediatorLiveData<BigDecimal>().apply {
        addSource(orderPriceLivaData) { value = BigDecimal.ZERO }
        addSource(fishkaLiveData) { value = BigDecimal.ZERO }
        addSource(referralLiveData) { value = BigDecimal.ZERO }
        addSource(referralPointsToUseLiveData) { value = BigDecimal.ZERO }
        addSource(deliveryLiveData) { value = BigDecimal.ZERO }
        addSource(greenTorbaLiveData) { value = BigDecimal.ZERO }
    }

    val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodDH>>()

    /**
     * Derived from the type of the first checked payment method, or null when none is checked.
     * clearSelectedPaymentMethod also writes null here directly, and the next emission of
     * paymentMethodsLiveData recomputes the value.
     */
    val selectedPaymentTypeLiveData = MediatorLiveData<PaymentType?>().apply {
        addSource(paymentMethodsLiveData) {
            value = it.find { oldCandidate -> oldCandidate.checked }?.type
        }
    }

    val policyOfferLiveData = MutableLiveData<PolicyConfig.Checkout.Offer>()

    internal var isPersonalOffersShownAtLeastOnceForThisOutlet = false

    internal val mutableIsPickupDeliverySelected = MutableStateFlow(false)

    var packagingState: PackagingState? = null

    /**
     * Handle for the pending delayed quote, so loadFishkaWithOrderChanges can cancel the previous
     * request before scheduling a new one.
     */
    private var getOrderWithChangesDelayTask: Cancelable? = null

    internal var getPersonalOffersTask: Task? = null

    /**
     * Starts as UpdateAll. preventRefreshing switches it to DoNothing.
     */
    var resumeDirective: CheckoutResumeDirective = CheckoutResumeDirective.UpdateAll

    /**
     * Set to true once an order succeeds, before the cart is cleared. While it is true,
     * fetchCartItems ignores cart emissions and implementGetOrderWithChanges returns at once, so
     * the emptied cart neither re-renders nor triggers a new quote.
     */
    internal var orderCompleted: Boolean = false

    var informerClosedByUser: Boolean = false

    /**
     * Read-only view of the pickup flag. WhileSubscribed(5_000L) keeps collecting for 5 seconds
     * after the last subscriber leaves. The initial value, false, matches the start value of the
     * mutable flow.
     */
    val isPickupDeliverySelected: StateFlow<Boolean> = mutableIsPickupDeliverySelected.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = false
    )

    /**
     * Wraps the lambda in a new Action1 and registers that wrapper. Only the returned Cancelable
     * can remove it, since the wrapper is never exposed.
     */
    fun listenOnOutletChanged(action: (Outlet?) -> Unit): Cancelable {
        val action2 = object : Action1<Outlet?> {
            override fun run(outlet: Outlet?) = action(outlet)
        }
        return listenOnOutletChanged(action2)
    }

    /**
     * The returned Cancelable removes exactly this action instance from the listener set.
     */
    fun listenOnOutletChanged(action: Action1<Outlet?>): Cancelable {
        onOutletChangedActions.add(action)
        return object : Cancelable {
            override fun cancel() {
                onOutletChangedActions.remove_2(action)
            }
        }
    }
    internal fun callOnOutletChangedAction() {
        // iterate over a copy so listeners may unsubscribe while being notified
        val actions = onOutletChangedActions.copyToList()
        val length = actions.length
        for (index in 0L until length) {
            // Each listener runs on the caller's thread with the outlet as it is at call time, and
            // runs in the order of the copied list.
            actions.get(index).run(outlet)
        }
    }


    fun setDeliveryDateAndTime(
        date: String,
        time: String? = null) {
        // LiveData.setValue must be called on the main thread, so this setter is for UI-thread
        // callers only.
        deliveryDateTimeLiveData.setValue(date to time)
    }


    /**
     * Sums the discount over promotional packs with countInCart above zero. For each pack, the
     * base price (basePrice, or the summed product prices as a fallback) minus the actual set
     * price, multiplied by countInCart. Example: basePrice 120.0, set products totalling 100.00,
     * countInCart 2 gives (120.00 - 100.00) * 2 = 40.00. A null or empty list returns ZERO, and
     * combo packs are skipped.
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
                    // These display holders are used only by the fallback below, when the offer
                    // has no basePrice. Each gets the count chosen in the set, or the offer's
                    // default count.
                    val dhProducts: List<ProductDH> =
                        products.mapIndexed { index, product ->
                            product.product
                                .toProductDH(
                                    outlet = PribeTorPrefs.address,
                                    withManualCountChanging = false
                                ).apply {
                                    count = set.countForProduct(
                                        index = index,
                                        productId = product.productId,
                                        countElse = product.count
                                    )
                                }
                        }
                    // The price of the pack as configured: each product priced at the count the
                    // set holds for its index and id, falling back to the product's own count,
                    // then summed.
                    val setPriceWithoutDiscount: BigDecimal = products
                        .mapIndexed { index, product ->
                            val count: Int =
                                set.countForProduct(
                                    index = index,
                                    productId = product.productId,
                                    countElse = product.count
                                )
                            product.totalPrice(newCount = count)
                        }
                        .sum()
                    val productItemsPriceWithoutDiscount: BigDecimal = offer
                        .basePrice
                        ?.let {
                            // Going through toString keeps the decimal value as written, not the
                            // binary expansion of the double; 12.5 becomes 12.50 at scale 2 with
                            // HALF_EVEN rounding.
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


    internal suspend fun getFullPickupInfo(
        outlet: Outlet
    ): PickupInfo =
        withContext(Dispatchers.IO) {
            // Loading runs on the IO dispatcher, so callers may suspend here from the main thread.
            loadFullPickupInfo(outlet)
        }

    internal suspend fun getCheckoutPickupInfo(
        outlet: Outlet
    ): PickupState =
        coroutineScope {
            // coroutineScope keeps the caller's dispatcher; unlike getFullPickupInfo, it does not
            // switch to IO.
            loadCheckoutPickupInfo(outlet)
        }

    private fun clearSelectedPaymentMethod() {
        // Writes null only when a type is selected, which avoids an extra emission. A Fishka
        // requote is scheduled afterwards in either case.
        selectedPaymentTypeLiveData.also {
            if (it.value != null) {
                it.value = null
            }
        }
        loadFishkaWithOrderChanges()
    }

    fun applyPickup(isPickupDeliverySelected: Boolean) {
        // The pickup flag is set first, because checkDelivery and refreshCardList read the new
        // mode. The green-bag option is disabled through a copy and stays null if it was never
        // loaded.
        mutableIsPickupDeliverySelected.value = isPickupDeliverySelected
        checkDelivery()
        refreshCardList()
        greenTorbaLiveData.also {
            it.value = it.value?.copy(
                isEnable = false
            )
        }
        deliveryDateTimeLiveData.setValue(null)
        contactlessDeliveryEnableLiveData.setValue(false)
    }

    fun refreshCardList() {
        // Payment methods are reloaded in both modes, but the selection is cleared only in
        // address-delivery mode.
        loadPaymentMethods()
        if (!mutableIsPickupDeliverySelected.value!!) {
            clearSelectedPaymentMethod()
        }
    }

    fun preventRefreshing() {
        resumeDirective = CheckoutResumeDirective.DoNothing
    }

    /**
     * Checks authorization, then reloads the cart, comments,
     * policy config and outlet.
     */
    fun updateAll() {
        // Without authorization the view is sent to the auth screen and nothing is reloaded.
        if (!isAuthorized()) {
            viewCallback?.goToAuth()
            return
        }
        isAddressChanged = false

        // Personal offer and promo code items are dropped from both the view model and the view
        // before the reload, so old items are not shown alongside new data.
        clearCheckoutPersonalOffersData()
        viewCallback?.personalOffersItems = null
        viewCallback?.promoCodeAddedItems = null
        viewCallback?.updatePersonalOffersView()

        // Each cart emission stores the main cart items. Collateral bottles are recomputed only
        // once an outlet is known.
        execute(cartDao.mainProductCartLive()) {
            mainCartItems = it
            outlet?.also {
                updateCollateralBottles()
            }
        }
        loadComments()
        // The policy's checkout offer must be present; the !! throws when the config has no
        // checkout offer.
        execute(
            firebaseDbManager.policyConfigSubject
        ) { policy ->
            policyOfferLiveData.value =
                policy?.checkout?.offer!!
        }


        clearCommentValues()

        clearDeliveryTimeCache()

        // Full-screen progress is raised before loadOutlet starts; while it is up,
        // onClickCreateOrder ignores clicks.
        fullScreenProgressLiveData.value = true

        loadOutlet()
    }

    private fun loadDateTimeTemplatesForDelivery(address: Outlet?) {
        // Only a concrete address opens the delivery slot popup, passing false for delivery mode;
        // a null or city-only address marks the address field as an error.
        if (address != null && !address.isCity)
            viewCallback?.openSelectDateTimePopup(false)
        else {
            // the address is missing or only a city is selected
            viewCallback?.renderFieldError(
                ErrorField.ADDRESS
            )
        }
    }

    fun onClickSelectDateAndTime() {
        if (mutableIsPickupDeliverySelected.value!!)
            loadDateTimeTemplatesForPickup(outlet)
        else
            loadDateTimeTemplatesForDelivery(outlet)
    }

    private fun loadDateTimeTemplatesForPickup(address: Outlet?) {
        // The address is ignored here; the popup always opens in pickup mode.
        viewCallback?.openSelectDateTimePopup(true)
    }

    fun toggleComment(
        commentType: Comment.Type,
        commentId: Long
    ) {
        // The comment is toggled first, so updateCommentsValues reads the new checked state.
        toggleIsCommentChecked(commentType, commentId)
        updateCommentsValues()
    }

    fun toggleContactlessDelivery() {
        contactlessDeliveryEnableLiveData.run {
            // A null value is left as it is; since the field starts as false, this only happens if
            // null is written elsewhere.
            value?.let {
                value = !it
            }
        }
    }

    fun toggleCollateralBottles() {
        // The copy goes through the property setter, which calls onCollateralBottlesStateChanged
        // because the enabled flag always differs.
        collateralBottlesState = collateralBottlesState.copy(
            isEnabled = !collateralBottlesState.isEnabled
        )
    }

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethodDH) {
        // An entry becomes checked only if both its type and its card equal those of the argument;
        // every other entry is unchecked. If nothing matches, all entries end up unchecked.
        // Nothing happens when the list is null. The new list feeds selectedPaymentTypeLiveData,
        // and a Fishka requote is scheduled.
        paymentMethodsLiveData.value?.map {
            if (it.type == paymentMethod.type
                &&
                it.card == paymentMethod.card
            ) {
                it.copy(
                    checked = true
                )
            } else {
                it.copy(
                    checked = false
                )
            }
        }?.also {
            paymentMethodsLiveData.value = it
            loadFishkaWithOrderChanges()
        }
    }

    internal val promoCode: String? get() =
        referralLiveData.value?.let {
            when(it.state) {
                ReferralState.ENABLE, ReferralState.INACTIVE -> null
                else -> PribeTorPrefs.getMyPromoCode()
            }
        }


    /**
     * Click actions
     */

    fun onClickCreateOrder() {
        // The progress flag doubles as a guard against double submits. A missing outlet returns
        // silently, while a missing delivery date highlights the date field.
        if (fullScreenProgressLiveData.value == true) return

        val outlet = outlet ?: return
        val deliveryDateAndTime = deliveryDateTimeLiveData.value
            ?: run {
                viewCallback?.renderFieldError(ErrorField.DELIVERY_DATE)
                return
            }

        fullScreenProgressLiveData.value = true
        // The slot check, the terms flags and the order items are all read on a pool thread. The
        // decisions that follow are made back on the UI thread.
        GlobalThreadPool.newThread {
            try {
                val isDeliveryTimeTheSame = isDeliveryTimeStillAvailable(deliveryDateAndTime, mutableIsPickupDeliverySelected.value)
                if (isDeliveryTimeTheSame) {
                    val hasGdprAccepted = isGdprAccepted()
                    val hasOfferAccepted = isOfferAccepted()
                    // true is passed here, while the quote in implementGetOrderWithChanges passes
                    // false for the same call.
                    val items = getOrderItems(true)
                    // Read here, off the UI thread: it waits for a listener the UI thread runs. The id is
                    // optional in the order, so an analytics SDK that gives none leaves it out.
                    val googleClientId = runCatching { getFirebaseAppInstanceId() }.getOrNull()
                    doInUiThread {
                        val referralCode = promoCode
                        //track analytics
                        AnalyticsManager.trackClickOnOrderConfirm()

                        // The first checked entry is the payment method used. Null means nothing
                        // is selected, which triggers the payment method error below.
                        val paymentMethod   = paymentMethodsLiveData.value?.firstOrNull { it.checked }
                        // Counts the order items other than the product with this id
                        var pribeTorOrWhiteWaterItemsCount = 0L
                        for (index in 0L until items.length) {
                            if (items.get(index).productId != "b9423793-0223-44a7-9188-821665ce8cc1") {
                                pribeTorOrWhiteWaterItemsCount++
                            }
                        }
                        // Example: a cart holding only the product with that id counts 0 items,
                        // and the cart error is shown.
                        val havePribeTorOrWhiteWaterItems = pribeTorOrWhiteWaterItemsCount != 0L
                        // The checks run in this order: cart, payment method, GDPR, offer. Only
                        // the first failing one is reported. Each failure lowers the progress flag
                        // before rendering an error or a dialog.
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
                                // If the policy config has no checkout policy, the block returns
                                // without any dialog; progress is already false. The offer branch
                                // below does the same for a missing offer.
                                viewCallback?.showGdprPolicyConfirmationDialog(firebaseDbManager.policyConfigSubject.value?.checkout?.policy ?: return@doInUiThread Unit, false)
                            }

                            !hasOfferAccepted -> {
                                fullScreenProgressLiveData.value = false
                                viewCallback?.showOfferConfirmationDialog(firebaseDbManager.policyConfigSubject.value?.checkout?.offer ?: return@doInUiThread Unit)
                            }

                            else -> {
                                initCreateOrder(
                                    referralCode = referralCode,
                                    outlet = outlet,
                                    deliveryDateAndTime = deliveryDateAndTime,
                                    paymentMethod = paymentMethod,
                                    items = items,
                                    googleClientId = googleClientId
                                )
                            }
                        }
                    }
                } else {
                    // The chosen slot is no longer available: it is cleared from both the LiveData
                    // and the view, and an error toast explains why.
                    doInUiThread {
                        //clean delivery time
                        fullScreenProgressLiveData.value = false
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
                // Failures on the pool thread, such as the slot check, the terms reads or building
                // the items, are logged at warning level and shown as a server error toast.
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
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
        referralCode: String?,
        outlet: Outlet,
        deliveryDateAndTime: Pair<String, String?>,
        paymentMethod: PaymentMethodDH,
        items: ic.struct.list.List<OrderItem>,
        googleClientId: String?
    ) {
        // One shop order number is generated per submit. It becomes the request's orderId, which
        // the card path later passes to the payment provider.
        val shopOrderNumber = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber)
        // Pickup requires both an available pickup state and the pickup switch. Selecting pickup
        // while it is unavailable still produces an address order.
        val isPickupOrder = (mutablePickupStateFlow.value is PickupState.PickupAvailable) && mutableIsPickupDeliverySelected.value
        val orderModel = CreateOrderModel(
            outletId = outlet.outletId,
            branchId = outlet.branchId,
            cityId = outlet.cityId,
            street = outlet.street,
            house = outlet.house,
            apNumber = outlet.apNumber,
            name = getSavedFullName().orEmpty(),
            email = emailLiveData.value.orEmpty(),
            phone = PribeTorPrefs.phoneNumber,
            comment = getCommentsSummary(true, contactlessDeliveryEnableLiveData.value ?: false, false),
            deliveryDate = deliveryDateAndTime.first,
            deliveryTime = deliveryDateAndTime.second ?: "10:00 - 17:00",
            null,
            paySystem = paymentMethod.paySystem,
            orderId = shopOrderNumber,
            callback = toCallMeImmediately(),
            promoCode = currentPromoCode,
            googleClientId = googleClientId,
            fiskaPoints = fishkaLiveData.value.let {
                // Fishka points are sent only when bonus use is enabled and the selected count is
                // positive. Example: enabled with a count of 0 sends null.
                if (it?.selectBonusEnabled == true && it.selectedBonusCount > 0) {
                    it.selectedBonusCount
                } else null
            },
            items = items.copyToKotlinMutableList(),
            refPoints = referralPointsToUseLiveData.value.takeIf { it != 0 },
            refCode = referralCode,
            null,
            isDeliveryPickup = isPickupOrder
        )

        // Always matches the isDeliveryPickup flag in the request.
        val deliveryType = if (isPickupOrder) DeliveryType.Pickup else DeliveryType.Address
        //process depends on selected payment method
        when (paymentMethod.type) {
            // Cash and invoice orders need no payment step. Exceptions thrown while setting them
            // up are logged through android.util.Log.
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

            // Every card-like type, including adding a card and Google Pay, goes through
            // createCardOrder. The payment step follows only after the backend has created the
            // order.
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
        deliveryDateAndTime: Pair<String, String?>,
    ) {
        // The total comes from the fragment. Any other view type, or a missing total, lowers
        // progress and ends the submit.
        val checkoutFragment = (viewCallback as? CheckoutFragment) ?: run {
            fullScreenProgressLiveData.value = false
            return
        }
        val totalCost = checkoutFragment.totalCost ?: run {
            fullScreenProgressLiveData.value = false
            return
        }
        // The blocking createOrder call runs on a pool thread inside runNoCardOrder.
        GlobalThreadPool.newThread {
            runNoCardOrder(
                request,
                totalCost,
                this,
                outlet,
                deliveryType,
                paymentType,
                deliveryDateAndTime,
            )
        }
    }


    // Writes the throwable with its stack trace to the global logger at warning level
    private fun logWarning(throwable: Throwable) {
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
        deliveryDateAndTime: Pair<String, String?>
    ): Any? {
        return try {
            // The delivery line's price is sent separately from the order total, as 0.0 when no
            // delivery line is set.
            val totalPrice: BigDecimal? = viewModel.deliveryLiveData.value?.totalPrice()
            val totalPriceDouble = totalPrice?.toDouble() ?: 0.0
            val documentId = createOrder(
                request,
                totalCost,
                totalPriceDouble,
                viewModel.isAddressChanged,
                outlet.type,
                deliveryType,
                paymentType,
            )
            // The questionnaire button text is loaded here, before returning to the UI thread,
            // because it is a blocking read.
            val fillQuestionnaireButtonText = getFillQuestionnaireButtonText()

            doInUiThread {
                // A blank or null document id means no order was created; an error is shown and
                // nothing is cleared.
                if (documentId.isNullOrBlank()) {
                    viewModel.fullScreenProgressLiveData.value = false
                    viewModel.renderError(R.string.Error_Absent_order_data)
                    return@doInUiThread Unit
                }

                // orderCompleted is set before clearCart so the cart observer ignores the emptied
                // cart. postCompleteOrder runs before clearCart so it can still read the promo
                // code and personal offer selections that clearCart's calls reset.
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
            // An authorization failure logs the user out instead of counting as a failed attempt.
            viewModel.logoutFromUiThread()

        } catch (e: IoException) {
            // Popup text comes from the backend; a blank body or a failed read falls back to the
            // local tryAgainExplanation string.
            val tryAgainText = try {
                getTechnicalDifficultiesPopupTexts().body?.takeIf { it.isNotBlank() }
                    ?: getResString(R.string.tryAgainExplanation)
            } catch (e1: Exception) {
                viewModel.logWarning(e1)
                getResString(R.string.tryAgainExplanation)
            }
            doInUiThread {
                // Without a known timeout, only a connection error is shown and no attempt is
                // counted.
                if (viewModel.createOrderTimeout == null) {
                    viewModel.renderError(getResString(R.string.connectionError))
                    return@doInUiThread Unit
                }
                viewModel.createOrderAttemptsCount++

                blockSubmitButtonFor60Sec()

                // Example: the first failure raises the count to 1 and shows a toast; the second
                // raises it to 2 and shows the fragment's popup.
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
                    // For a MessageException without a known timeout, the exception's own message
                    // is shown instead of a generic text.
                    viewModel.renderError(e.message)
                    return@doInUiThread Unit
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
                    return@doInUiThread Unit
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
            // Runs after every outcome, success included, so progress is always lowered once the
            // no-card order has finished.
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
        deliveryDateAndTime: Pair<String, String?>
    ) {
        // Same requirement as the no-card path: the view must be a CheckoutFragment with a total
        // cost.
        val totalCost = (viewCallback as? CheckoutFragment)?.totalCost ?: run {
            fullScreenProgressLiveData.value = false
            return
        }

        GlobalThreadPool.newThread {
            // createCardOrderLambda only builds the block; the trailing call runs it on the pool
            // thread.
            createCardOrderLambda(request, totalCost, this, outlet, deliveryType, paymentMethod, deliveryDateAndTime)()
        }
    }

    /**
     * Unlike runNoCardOrder, this has no finally block. On success, progress stays up while the
     * payment step runs, and each error branch lowers it itself.
     */
    private fun createCardOrderLambda(
        request: CreateOrderModel,
        totalPrice: Double,
        vm: CheckoutVM,
        outlet: Outlet,
        deliveryType: DeliveryType,
        paymentMethod: PaymentMethodDH,
        deliveryDateAndTime: Pair<String, String?>
    ) = {
        try {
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
                // A blank document id ends the attempt with an error before any payment begins.
                if (documentId.isNullOrBlank()) {
                    vm.fullScreenProgressLiveData.value = false
                    vm.renderError(R.string.Error_Absent_order_data)
                } else {
                    val orderId = request.orderId
                    val paymentCredentials = paymentMethod.paymentCredentials
                    // The order context is saved before the payment starts, because the payment
                    // callbacks arrive later through completeGPayOrder, completeCardOrder or
                    // completePaymentWithError and read it from here.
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
                    vm.renderError(getResString(R.string.connectionError))
                } else {
                    vm.createOrderAttemptsCount++
                    blockSubmitButtonFor60Sec()
                    // Same attempt rule as the no-card path with the comparison reversed: a count
                    // of 1 or less shows the toast, anything higher shows the popup.
                    if (vm.createOrderAttemptsCount <= 1) {
                        vm.renderError(
                            getResString(R.string.savingErrorRepeatAgain),
                            MessageStyle.TOAST_WARNING
                        )
                    } else {
                        (vm.viewCallback as? CheckoutFragment)?.let { checkoutFragment ->
                            checkoutFragment.showTryAgainPopup(errorMessage)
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
                            checkoutFragment.showTryAgainPopup(errorMessage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logUncaughtWarning(e)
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
                            checkoutFragment.showTryAgainPopup(errorMessage)
                        }
                    }
                }
            }
        }
    }

    fun completeGPayOrder(paymentToken: String) {
        // Does nothing unless a card order is pending. Velvetec tokens are confirmed here; EasyPay
        // tokens go to completeGPayEasyPayOrder with three callbacks: success, error and a payment
        // link for the web view. Any other credential type is ignored.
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
                        viewCallback?.processPayment(PaymentParams.EasyPayPayment(it))
                    }
                )
                else -> Unit
            }
        }
    }

    private fun completeGPayVelvetecOrder(paymentToken: String, paymentData: CardPaymentData) {
        // The cast below relies on this method being reached only from the Velvetec branch.
        fullScreenProgressLiveData.value = true
        // The cast holds because this method is only called from the Velvetec branch of
        // completeGPayOrder.
        val paymentCredentials = paymentData.paymentCredentials as PaymentCredentials.Velvetec

        GlobalThreadPool.newThread {
            try {
                // The Google Pay token arrives as JSON and is parsed with Gson. A missing login or
                // password throws inside the try and surfaces as the server error below.
                val paymentResponse = confirmGooglePay(
                    billAmount = paymentData.total.toString(),
                    billCurrency = "UAH",
                    description = "",
                    emailRecipient = emailLiveData.value.orEmpty(),
                    gPayToken = Gson().fromJson(paymentToken, Token::class.java),
                    login = paymentCredentials.login!!,
                    password = paymentCredentials.password!!,
                    payeeId = paymentCredentials.payeeId,
                    shopOrderNumber = paymentData.orderId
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
        // Only errorCode "0" counts as accepted. isNeed3DS "N" completes the order at once, "Y"
        // starts 3-D Secure, and any other combination shows the response's error text or a
        // generic payment error.
        when {
            paymentResponse.result.errorCode == "0" && paymentResponse.result.isNeed3DS == "N" -> {
                orderCompleted = true
                // orderCompleted is set before clearCart, and the order is cached before the cart
                // is cleared, as on the no-card path.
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
        // Dropping the payment data makes a later completeCardOrder a no-op that only lowers
        // progress. A given message is shown as a dialog; a null message falls back to a generic
        // toast.
        cardPaymentData = null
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
        // The MPI request is built from the response's action, MD, PaReq and success URL, and
        // handed to the view for the 3-D Secure step. cardPaymentData is kept for the completion
        // that follows.
        val mpiActionRequest = MpiActionRequest(
            action = paymentResponse.result.actionMPI,
            MD = paymentResponse.result.md,
            PaReq = paymentResponse.result.pareq,
            TermUrl = paymentResponse.result.successUrl
        )

        viewCallback?.on3DsRequiredDuringPayment(
            SecuredPaymentsParams.VelvetecSecuredPaymentsParams(
                request = mpiActionRequest
            )
        )
    }

    private fun handleVelvetecPaymentSuccessResponse(paymentData: CardPaymentData) {
        GlobalThreadPool.newThread {
            // The questionnaire text is loaded off the UI thread; the green-bag agreement and the
            // success callback run after returning to it.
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
        if (logger.isLogLevelEnabled(level)) {
            val message = throwable.message
            val text = "\n" + (if (message != null) message + "\n" else "") + throwable.stackTraceToString()
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }


    private fun performPaymentByCard(orderId: String, totalPrice: Double, paymentMethod: PaymentMethodDH) {
        // Dispatches on the credential type. Velvetec needs the view to open a payment page or
        // Google Pay, while EasyPay runs in viewModelScope and reports back through callbacks. Any
        // other type starts no payment.
        val paymentCredentials = paymentMethod.paymentCredentials
        when (paymentCredentials) {
            is PaymentCredentials.Velvetec -> {
                performVelvetecPayment(
                    orderId = orderId,
                    totalPrice = totalPrice,
                    paymentMethod = paymentMethod,
                    onProcessPayment = { params -> viewCallback?.processPayment(params) },
                    onProceedGPayPayment = { viewCallback?.proceedGPayPayment(it) }
                )
            }

            is PaymentCredentials.EasyPay -> {
                performEasyPayPayment(
                    scope = viewModelScope,
                    orderId = orderId,
                    totalPrice = totalPrice,
                    phoneNumber = PribeTorPrefs.phoneNumber,
                    paymentMethod = paymentMethod,
                    onSuccess = { completeCardOrder() },
                    onProcessGPayPayment = { viewCallback?.proceedGPayPayment(it) },
                    onWebViewRequired = { paymentLink ->
                        logGlobal(LogLevel.Debug, "EasyPay") { "CheckoutVm onWebViewRequired $paymentLink" }
                        logGlobal(LogLevel.Debug, "EasyPay") { "CheckoutVm onWebViewRequired $viewCallback" }
                        viewCallback?.processPayment(PaymentParams.EasyPayPayment(paymentLink))
                    },
                    onError = {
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
            // The current location supplies the branch used to look up the payment system type.
            // When no card order is pending, the thread returns early and the finally block still
            // lowers progress.
            try {
                val outlet = getCurrentLocation()
                val card = cardPaymentData
                    ?: return@newThread Unit

                // Only Velvetec credentials are expected here; any other type throws a cast
                // exception, which the generic handler below reports as a server error.
                val paymentCredentials = (card.paymentCredentials as PaymentCredentials.Velvetec)
                val cards = getPaymentCards(
                    orderId = card.orderId,
                    payeeId = paymentCredentials.payeeId,
                    outletPaymentSystemType = getPaymentSystem(outlet.branchId)?.type
                )

                doInUiThread { onResult(cards.copyToKotlinMutableList()) }
            } catch (e: NotAuthorizedException) {
                doInUiThread { logoutFromUiThread() }
            } catch (e: MessageException) {
                doInUiThread { renderError(e.message) }
            } catch (e: Exception) {
                logGlobal(LogLevel.Warning, "Uncaught") { e }
                doInUiThread { renderError(R.string.serverError) }
            } finally {
                // postValue is used because this runs on a pool thread. It lowers progress on
                // every path, including success.
                fullScreenProgressLiveData.postValue(false)
            }
        }
    }

    fun completeCardOrderAndCallGetCards() {
        // The callback ignores the card list and completes the order. It is never reached on
        // errors, because callGetCardsAfterPayment then shows an error instead.
        callGetCardsAfterPayment {
            completeCardOrder()
        }
    }

    fun completeCardOrder() {
        GlobalThreadPool.newThread {
            val fillQuestionnaireButtonText = getFillQuestionnaireButtonText()

            doInUiThread {
                // Payment data is read on the UI thread. If it is already null, because the order
                // was completed or failed, only progress is lowered, so a repeated completion
                // cannot post the order twice.
                val paymentData = cardPaymentData

                if (paymentData == null) {
                    fullScreenProgressLiveData.value = false
                    return@doInUiThread Unit
                }
                doOnCompleteCardOrderSuccess(paymentData =paymentData)

                AnalyticsManager.trackCompleteOrder()
                cardPaymentData = null

                viewCallback?.onCreateOrderSuccess(
                    paymentData.outlet,
                    paymentData.deliveryDateAndTime,
                    fillQuestionnaireButtonText
                )
            }
        }
    }

    // card payment success

    private fun doOnCompleteCardOrderSuccess(paymentData: CardPaymentData) {
        // As on the other success paths, the flag is set before clearCart so the cart observer
        // skips the emptied cart.
        orderCompleted = true

        postCompleteOrder(
            request = paymentData.request,
            location = paymentData.outlet,
            documentId = paymentData.documentId
        )

        clearCart()
    }

    private fun clearCart() {
        // The cart tables are cleared in an IO coroutine, and notifyCartChanged runs only after
        // both clears. The in-memory personal offer and promo code clears below run at once on the
        // caller's thread.
        viewModelScope.launch(Dispatchers.IO) {
            cartDao.clearTable()
            cartDao.clearPromotionTable()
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
        // Being inline with a lambda, the message is built only when the level is enabled.
        val logger = globalLogger
        if (!logger.isLogLevelEnabled(level)) return
        val messageValue = message()
        val text = if (messageValue is Throwable) {
            "\n" + (messageValue.message?.let { "$it\n" } ?: "") + messageValue.stackTraceToString()
        } else {
            messageValue.toString()
        }
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, text)
        } finally {
            mutex.release()
        }
    }

    /**
     * Builds a local history entry from what the screen shows. A new location skips the history
     * cache, but the stored promo code is cleared either way. Any exception is caught and logged
     * at debug level, which also skips clearing the promo code.
     */
    @UiThread
    private fun postCompleteOrder(request: CreateOrderModel, location: Outlet, documentId: String) {
        // отримуємо повний список продуктів для замовлення і створюємо замовлення
        try {
            if (!location.isNew()) {
                val orderProducts = mutableListOf<OrderProduct>()
                // Zero-count lines, such as products removed from the cart and kept by
                // mergeCartItems, are left out.
                val orderProductsList = productsLiveData.value?.filter { it.count > 0 } ?: emptyList()

                orderProductsList.forEach { product ->
                    val modifiedProduct = getPromoCodeOffer()?.modifiedProducts?.findOrNull { oneModified ->
                        oneModified.productId == product.id
                    }
                    // Units covered by a promo code modification are subtracted here and added
                    // back below at the promo price. Example: 5 in the cart with 2 modified gives
                    // 3 at the regular price.
                    val countInOrder = product.count - (modifiedProduct?.count ?: 0)

                    if (countInOrder > 0) {
                        orderProducts.add(
                            OrderProduct(
                                id = product.id,
                                count = countInOrder.toDouble(),
                                image = product.product.thumbnailImageUrl,
                                name = product.product.nameObj,
                                price = (product.price.toDouble() * countInOrder.toDouble()),
                                groupId = null
                            )
                        )
                    }
                }
                checkoutPromotionalOffersLiveData.value
                    ?.filterIsInstance<PackDH.PromotionalOfferDH>()
                    ?.filter { it.countInCart > 0 }
                    ?.forEach { promPack ->
                        orderProducts.addAll(promPack.toOrderProducts())
                    }
                checkoutPromotionalOffersLiveData.value
                    ?.filterIsInstance<PackDH.ComboPackDH>()
                    ?.filter { it.countInCart > 0 }
                    ?.forEach { comboPack ->
                        orderProducts.addAll(comboPack.toOrderProducts())
                    }
                getPersonalOfferCartItems().forEach { cartItem ->
                    try {
                        val personalProduct = allProducts?.findOrNull { it.id == cartItem.productId }
                        // A personal offer cart item is added only when the fragment's current
                        // personal offer has the same offer id and lists this product.
                        val addedProduct =
                            (viewCallback as? CheckoutFragment)
                                ?.cartPersonalOffer
                                ?.takeIf { it.id == cartItem.offerId }
                                ?.addedProducts
                                ?.findOrNull { it.productId == cartItem.productId }
                        if (personalProduct != null && addedProduct != null) {
                            // Price is unit price times units per package times count. Example:
                            // 20.0 per unit, 6 units per package and 2 packages gives 240.0.
                            orderProducts += OrderProduct(
                                id = cartItem.productId,
                                count = cartItem.count.toDouble(),
                                image = personalProduct.thumbnailImageUrl,
                                name = personalProduct.nameObj,
                                price = addedProduct.pricePerUnitUah * personalProduct.unitsInPackage * cartItem.count,
                                groupId = personalProduct.groupId
                            )
                        }
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }

                }
                getSelectedPersonalOfferItems().forEach { selectedPersonalOfferItem ->
                    try {
                        // Skip.instance is thrown to leave the item out when its product, offer or
                        // added product cannot be found.
                        val product = allProducts
                            ?.findOrNull { product -> product.id == selectedPersonalOfferItem.productId }
                            ?: throw Skip.instance
                        val personalOffer = personalOffers
                            ?.findOrNull { personalOffer -> personalOffer.id == selectedPersonalOfferItem.offerId }
                            ?: throw Skip.instance
                        val addedProduct = personalOffer
                            .addedProducts!!
                            .findOrNull { addedProduct -> addedProduct.productId == selectedPersonalOfferItem.productId }
                            ?: throw Skip.instance
                        orderProducts += OrderProduct(
                            id = selectedPersonalOfferItem.productId,
                            count = selectedPersonalOfferItem.count.toDouble(),
                            name = product.nameObj,
                            image = product.thumbnailImageUrl,
                            groupId = product.groupId,
                            price = addedProduct.pricePerUnitUah * product.unitsInPackage * selectedPersonalOfferItem.count
                        )
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }
                }
                getPromoCodeOffer()?.modifiedProducts?.forEach { modifiedProduct ->
                    try {
                        val cartItem = cartItems?.findOrNull { cartItem ->
                            cartItem.id == modifiedProduct.productId
                        } ?: throw Skip.instance
                        allProducts
                            ?.findOrNull { product -> product.id == modifiedProduct.productId }
                            ?.let { product ->
                                val count = modifiedProduct.count.coerceAtMost(cartItem.count).toDouble()
                                orderProducts += OrderProduct(
                                    id = modifiedProduct.productId,
                                    count = count,
                                    image = product.thumbnailImageUrl,
                                    name = product.nameObj,
                                    groupId = product.groupId,
                                    price = (modifiedProduct.pricePerUnitUah * product.unitsInPackage * count)
                                )
                            }
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }
                }
                // Promo code gift products are recorded at their maxCount, whatever the cart
                // holds.
                getPromoCodeOffer()?.addedProducts?.forEach { addedProduct ->
                    allProducts?.findOrNull { it.id == addedProduct.productId }
                        ?.let { product ->
                            orderProducts += OrderProduct(
                                id = addedProduct.productId,
                                count = addedProduct.maxCount.toDouble(),
                                image = product.thumbnailImageUrl,
                                name = product.nameObj,
                                groupId = product.groupId,
                                price = addedProduct.pricePerUnitUah * product.unitsInPackage * addedProduct.maxCount
                            )
                        }
                }
                // Collateral bottles are recorded only while the option is enabled and a
                // collateral line exists.
                if (collateralBottlesState.isEnabled) {
                    collateralBottlesLiveData.value?.let { collateralBottles ->
                        orderProducts += collateralBottles.toOrderProduct()
                    }
                }
                // The exchanged and bought bags become two separate entries for the same product.
                // Only the exchanged one has its price set to zero.
                greenTorbaLiveData.value?.let { greenTorba ->
                    if (greenTorba.isEnable && greenTorba.isAvailableExchange && greenTorba.isEnableExchange && greenTorba.exchangeCount != 0) {
                        orderProducts += greenTorba.product.copy(
                            price = BigDecimal.ZERO,
                            count = greenTorba.exchangeCount
                        ).toOrderProduct()
                    }
                    if (greenTorba.isEnable && greenTorba.isAvailableBuy && greenTorba.isEnableBuy && greenTorba.buyCount != 0) {
                        orderProducts += greenTorba.product.copy(
                            count = greenTorba.buyCount
                        ).toOrderProduct()
                    }
                }
                // The delivery line is recorded as an ordinary order product.
                deliveryLiveData.value?.let { delivery ->
                    orderProducts += delivery.toOrderProduct()
                }

                // Packaging items with a positive count are priced at the location's price for the
                // product.
                packagingState?.let {
                    it.items.forEach { origItem ->
                        if (origItem.count > 0) {
                            val product = origItem.product
                            orderProducts.add(
                                OrderProduct(
                                    id = product.id,
                                    count = origItem.count.toDouble(),
                                    image = product.thumbnailImageUrl,
                                    name = product.nameObj,
                                    price = product.getPriceUah(location) * origItem.count,
                                    groupId = product.groupId
                                )
                            )
                        }
                    }
                }
                // The cached entry starts as in progress, with a zero rating and the current local
                // time formatted as dd.MM.yyyy HH:mm.
                val order = Order(
                    orderId = request.orderId,
                    city = location.cityId,
                    deliveryDateString = request.deliveryDate,
                    deliveryTimeString = request.deliveryTime,
                    house = location.house,
                    items = orderProducts,
                    order = documentId,
                    orderDate = Calendar.getInstance().toDateString("dd.MM.yyyy HH:mm"),
                    orderEval = 0,
                    paymentType = request.paySystem,
                    statusStr = "InProgress",
                    status = OrderStatus.Processing,
                    estimatedArrivalTimeStr = null,
                    street = location.street,
                    isPickup = request.isDeliveryPickup,
                    addressId = location.outletId,
                    toRate = false
                )
                addOrderToHistoryCache(location.outletId, order)
            }

            PribeTorPrefs.clearPromoCode()
        } catch (e: Exception) {
            Log.d("", "exception in postCompleteOrder")
        }
    }

    fun onNewVisaCardAddedForPayment(newCardOrder: String) {
        // Visa cards are recognised from the first two characters of the mask. The methods list
        // must already be loaded, since the !! throws on null. The count is the baseline that
        // processVisaCards compares against.
        val visaCardsCount = paymentMethodsLiveData.value!!.count { dh ->
            dh.card?.run { CardType.detect(cardMask.substring(0, 2)) == CardType.VISA } ?: false
        }
        fullScreenProgressLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            onNewVisaCardAddedForPaymentJob(newCardOrder, this@CheckoutVM, visaCardsCount)
        }
    }

    suspend fun processVisaCards(
        newCardOrder: String?,
        cards: MutableCollection<Card>,
        oldVisaCardsCount: Int
    ) {
        // A null order returns at once. Otherwise a rise in the number of Visa cards over the old
        // count means a card was added. Example: old count 1 and new count 2 adds a card; an equal
        // count shows the Visa warning.
        if (newCardOrder == null) return
        var cardsSize = 0
        cards.forEach {
            val cardType = it.cardMask.substring(0, 2)
            if (CardType.detect(cardType) == CardType.VISA) {
                cardsSize++
            }
        }
        val isNewVisaCardExist = cardsSize > oldVisaCardsCount

        if (!isNewVisaCardExist) {
            viewCallback?.showVisaCardWarning()
        }

        loadPaymentMethods()
        var lastCard: PaymentMethodDH? = null
        // The last Visa card in list order is taken as the newly added one.
        paymentMethodsLiveData.value!!.forEach {
            val card = it.card ?: return@forEach
            val cardType = card.cardMask.substring(0, 2)
            if (CardType.detect(cardType) == CardType.VISA) {
                lastCard = it
            }
        }
        val lastLastCard = lastCard

        // When a new card exists, it is selected and the order is submitted again on the main
        // thread, going through all of onClickCreateOrder's checks.
        if (isNewVisaCardExist && lastLastCard != null) {
            withContext(Dispatchers.Main) {
                setSelectedPaymentMethod(lastLastCard)
                onClickCreateOrder()
            }
        }
    }

    private fun setGreenTorbaAgreement() {
        // Nothing is sent when bags are absent, already agreed, disabled, or when neither buying
        // nor exchanging is active with a nonzero count.
        val greenTorba = greenTorbaLiveData.value ?: return
        if (greenTorba.agree) return
        if (!greenTorba.isEnable) return
        if (
            !(greenTorba.isAvailableBuy && greenTorba.isEnableBuy && greenTorba.buyCount != 0) &&
            !(greenTorba.isAvailableExchange && greenTorba.isEnableExchange && greenTorba.exchangeCount != 0)
        ) {
            return
        }

        val pickupCode = outlet?.outletId
        // Only the outlet id and the buy count are sent. A NeedLogoutException logs the user out;
        // every other error is ignored.
        serverApi
            .greenTorbaAgreement(
                pickupCode,
                greenTorba.buyCount
            )
            .execute(
                onComplete = {},
                onError = {
                    if (it is NeedLogoutException) logoutFromUiThread()
                }
            )
    }

    fun toggleGreenTorba() {
        val greenTorba = greenTorbaLiveData.value ?: return
        // The negated enable flag is passed as the first positional argument of copy, so this
        // depends on that parameter being isEnable.
        greenTorbaLiveData.value = greenTorba.copy(!greenTorba.isEnable)
    }

    fun toggleTorbaExchange() {
        val greenTorba = greenTorbaLiveData.value ?: return
        val newEnableExchange = !greenTorba.isEnableExchange

        // The limit is checked against the current counts before any increase. Example: max 3 with
        // exchange 1 and buy 2 gives 3 >= 3, so enabling is refused.
        if (newEnableExchange && greenTorba.exchangeCount + greenTorba.buyCount >= greenTorba.maxGreenTorba) {
            viewCallback?.onExceededGreenTorbaExchangeCount(greenTorba.maxGreenTorba)
            return
        }

        // Enabling with a zero count starts at 1 and keeps any existing count. Disabling sets the
        // count to 0.
        val newExchangeCount = when (newEnableExchange) {
            true -> when (greenTorba.exchangeCount) {
                0 -> 1
                else -> greenTorba.exchangeCount
            }
            false -> 0
        }
        greenTorbaLiveData.value = greenTorba.copy(
            isEnableExchange = newEnableExchange,
            exchangeCount = newExchangeCount
        )
    }

    fun toggleTorbaBuy() {
        val greenTorba = greenTorbaLiveData.value ?: return
        val newEnableBuy = !greenTorba.isEnableBuy

        if (newEnableBuy && greenTorba.exchangeCount + greenTorba.buyCount >= greenTorba.maxGreenTorba) {
            viewCallback?.onExceededGreenTorbaExchangeCount(greenTorba.maxGreenTorba)
            return
        }

        // Same rule as exchange: enabling starts at 1 if the count is zero, and disabling sets it
        // to 0.
        val newBuyCount = when (newEnableBuy) {
            true -> when (greenTorba.buyCount) {
                0 -> 1
                else -> greenTorba.buyCount
            }
            false -> 0
        }
        greenTorbaLiveData.value = greenTorba.copy(isEnableBuy = newEnableBuy, buyCount = newBuyCount)
    }

    fun decrementExchangeCount() {
        val greenTorba = greenTorbaLiveData.value ?: return
        // Going down from 1 or less disables exchange and sets the exchange count to 1.
        val newGreenTorba = when (greenTorba.exchangeCount > 1) {
            true -> greenTorba.copy(exchangeCount = greenTorba.exchangeCount - 1)
            false -> greenTorba.copy(isEnableExchange = false, exchangeCount = 1)
        }
        greenTorbaLiveData.value = newGreenTorba
    }

    fun incrementExchangeCount() {
        val greenTorba = greenTorbaLiveData.value ?: return
        // The exchange and buy counts share one maximum. Example: max 4 with exchange 2 and buy 2
        // refuses another bag.
        if (greenTorba.exchangeCount + greenTorba.buyCount >= greenTorba.maxGreenTorba) {
            viewCallback?.onExceededGreenTorbaExchangeCount(greenTorba.maxGreenTorba)
            return
        }

        greenTorbaLiveData.value = greenTorba.copy(
            exchangeCount = greenTorba.exchangeCount + 1
        )
    }

    fun decrementBuyCount() {
        val greenTorba = greenTorbaLiveData.value ?: return
        // Going down from 1 or less disables buying and sets the buy count to 0.
        val newGreenTorba = when (greenTorba.buyCount > 1) {
            true -> greenTorba.copy(buyCount = greenTorba.buyCount - 1)
            false -> greenTorba.copy(isEnableBuy = false, buyCount = 0)
        }
        greenTorbaLiveData.value = newGreenTorba
    }

    fun incrementBuyCount() {
        val greenTorba = greenTorbaLiveData.value ?: return
        if (greenTorba.exchangeCount + greenTorba.buyCount >= greenTorba.maxGreenTorba) {
            viewCallback?.onExceededGreenTorbaExchangeCount(greenTorba.maxGreenTorba)
            return
        }

        greenTorbaLiveData.value = greenTorba.copy(
            buyCount = greenTorba.buyCount + 1
        )
    }

    fun onToggleUseFishkaBalanceState(enable: Boolean) {
        val fishka = fishkaLiveData.value ?: return
        // The order price is truncated by toInt, so a price below 1 counts as empty. Example: 0.99
        // becomes 0, which turns bonus use off.
        if (orderPriceLivaData.value != null && orderPriceLivaData.value!!.toInt() > 0) {
            toggleUseFishkaBalanceStateIfOrderItemsIsNoEmpty(enable)
        } else {
            fishkaLiveData.value = fishka.copy(selectBonusEnabled = false, selectedBonusCount = 0)
        }
    }

    private fun toggleUseFishkaBalanceStateIfOrderItemsIsNoEmpty(enable: Boolean) {
        val fishka = fishkaLiveData.value ?: return
        // Nothing changes for an unregistered user, for zero available bonus, or when enabling
        // while already enabled.
        if (!fishka.registered) return
        if (fishka.maxAvailableBonus == 0) return
        if (enable && fishka.selectBonusEnabled) return

        if (enable) {
            // When isFishkaPointsNotZero returns true, meaning fishkaPoints is 0, bonus use is
            // turned off, the selector is still opened and the Fishka error is shown. Otherwise
            // only the selector opens. The enabled flag itself is set by setSelectedFishkaBonus.
            if (isFishkaPointsNotZero(fishka)) {
                fishkaLiveData.value = fishka.copy(selectBonusEnabled = false)
                viewCallback?.selectFishkaBonusCount(fishka)
                renderError(R.string.Fishka_use_error)
            } else {
                viewCallback?.selectFishkaBonusCount(fishka)
            }
        } else {
            fishkaLiveData.value = fishka.copy(selectBonusEnabled = false, selectedBonusCount = 0)
        }
    }

    /**
     * Returns true exactly when fishkaPoints equals zero.
     */
    private fun isFishkaPointsNotZero(fishka: Fishka): Boolean =
        fishka.fishkaPoints == 0

    fun setSelectedFishkaBonus(bonus: Int) {
        val fishka = fishkaLiveData.value ?: return
        // The count is stored as given. The next quote clamps it to the maximum the user may
        // spend.
        fishkaLiveData.value = fishka.copy(selectBonusEnabled = true, selectedBonusCount = bonus)
    }

    fun confirmOfferAndCreateOrder() {
        GlobalThreadPool.newThread {
            try {
                // Acceptance is saved on a pool thread, then onClickCreateOrder runs all of its
                // checks again. A failure is only logged, so the user sees no message.
                setOfferAccepted(true)
                doInUiThread { onClickCreateOrder() }
            } catch (e: Exception) {
                // Failures are logged as warnings instead of crashing the background thread
                val level = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message?.let { "$it\n" } ?: ""
                    val text = "\n" + message + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }

    fun fetchCartItems() {
        val productsCartLdo = cartDao.productCartLive()
        val promotionCartLdo = cartDao.promotionCartLive()

        // combineLatest emits once both cart streams have emitted, then again on each change of
        // either. The combiner publishes the raw lists to the cart module and merges them into
        // this view model's state.
        Observable
            .combineLatest(
                productsCartLdo,
                promotionCartLdo,
            ) { cartItems: List<ItemInCart>, cartPromotions: List<PromotionInCart> ->
                com.cyrolor.ui.checkout.cart.cartItems = cartItems.copyToList()
                com.cyrolor.ui.checkout.cart.cartPromotions = cartPromotions.copyToList()

                checkoutCartProductsState = mergeCartItems(cartItems)
                checkoutCartPromotionsState = mergePromotionItems(cartPromotions)

                val products = checkoutCartProductsState?.values ?: emptyList()
                val promotions = checkoutCartPromotionsState?.values ?: emptyList()

                products to promotions
            }.execute(onNext = { (cartItems, promotionsInCart) ->
                if (orderCompleted) return@execute

                (viewCallback as? CheckoutFragment)?.updateCartBlock()
                updateCartProducts(cartItems)
                loadPromotionalOffers(promotionsInCart)
            })
    }

    // Items that are no longer in the cart are kept with a zero quantity
    private fun mergeCartItems(
        newList: List<ItemInCart>
    ): Map<String, ItemInCart> {
        // Existing entries are replaced by id, and entries missing from the new list stay with
        // count 0. Example: old A:2 and B:1 with new A:3 gives A:3 and B:0.
        val oldList = checkoutCartProductsState?.toMutableMap() ?: mutableMapOf()
        newList.forEach { oldList[it.id] = it }
        return oldList.mapValues { (_, value) ->
            when (newList.any { it.id == value.id }) {
                true -> value
                false -> value.copy(count = 0)
            }
        }
    }

    private fun mergePromotionItems(
        newList: List<PromotionInCart>
    ): Map<String, PromotionInCart> {
        // Offers are read with CheckoutCachePolicy inside the combiner, on the thread the cart
        // emission arrives on. Their ids decide which earlier promotions are kept.
        val promoOffers = getPromoOffers(cachePolicy = CheckoutCachePolicy)
        val offerIds = DefaultEditableList<String>()
        promoOffers.forEach { offerIds.add(it.offerId) }
        offerIds.freeze()
        val promoxolOffers = offerIds.copyToKotlinMutableList()
        // Only promotions whose offers are still available are kept
        val oldList = checkoutCartPromotionsState
            ?.filter { it.value.offerId in promoxolOffers }
            ?.toMutableMap()
            ?: mutableMapOf()

        // Keyed by uniqueKey rather than offer id. Kept entries missing from the new list are
        // zeroed. Example: old P:1, new empty and P's offer still listed gives P:0; if the offer
        // is gone, P is dropped.
        newList.forEach { oldList[it.uniqueKey()] = it }
        return oldList.mapValues { (_, value) ->
            when (newList.any { it.uniqueKey() == value.uniqueKey() }) {
                true -> value
                false -> value.copy(count = 0)
            }
        }
    }

    private fun updateCartProducts(cartItems: Collection<ItemInCart>) {
        // Both cart-driven reloads run in viewModelScope on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            updateCartProductsAction(cartItems)
        }
    }

    private fun loadPromotionalOffers(promcartPositions: Collection<PromotionInCart>) {
        viewModelScope.launch(Dispatchers.IO) {
            loadPromotionalOffersJob(promcartPositions, this@CheckoutVM)
        }
    }

    fun resetReferralPointsToUseLiveData() {
        referralPointsToUseLiveData.value = null
    }


    fun implementGetOrderWithChanges() {

        // No quote is requested once the order is placed.
        if (orderCompleted) return

        viewModelScope.launch(Dispatchers.IO) {

            try {

                // The quote uses the address stored in preferences, not the outlet property.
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

                val comment = getCommentsSummary(
                    true,
                    contactlessDeliveryEnableLiveData.value ?: false,
                    false
                )
                val date = deliveryDateTimeLiveData.value?.first
                val time = deliveryDateTimeLiveData.value?.second

                val paySystem = paymentMethodsLiveData.value
                    ?.find { it.checked }
                    ?.paySystem
                // A fresh shop order number is generated for every quote, separate from the one
                // used when the order is placed.
                val shopOrderNumber = Utils().generateShopOrderNumber(PribeTorPrefs.phoneNumber)
                val notCallDoorbell = toCallMeImmediately()
                // Optional in the request: an analytics SDK that gives no id leaves it out.
                val firIndent = runCatching { getFirebaseAppInstanceId() }.getOrNull()

                val orderItems = getOrderItems(false)

                val checkoutBackData = getCheckoutBackendData(
                    request = GetCheckoutBackendDataRequest(
                        outletId = outletId,
                        branchId = branchId,

                        cityId = cityId,
                        street = street,
                        house = house,
                        apNumber = apNumber,

                        name = fullName,
                        email = email,
                        phone = phone,
                        comment = comment,
                        deliveryDate = date,
                        deliveryTime = time,
                        paySystem = paySystem,
                        orderId = shopOrderNumber,
                        callback = notCallDoorbell,
                        googleClientId = firIndent,

                        items = orderItems
                    )
                )

                // The referral limit from the quote can only lower a chosen referral amount, never
                // raise it.
                checkAddressesForReferralStateIfCheckoutItemsReduced(checkoutBackData.referralPoints)

                referralPointsLiveData.postValue(checkoutBackData.referralPoints)


                val fishkaStatus = this@CheckoutVM.fishkaStatus

                if (fishkaStatus == null) {
                    withContext(Dispatchers.Main) {
                        finishFishkaLoading()
                    }
                    return@launch
                }

                val fishka = fishkaLiveData.value


                withContext(Dispatchers.Main) {
                    showFishkaProgress()
                }

                val fishkaStatusRegistered = fishkaStatus.statusUser == "Registered"
                // A balance below minBalance counts as 0, and so does a negative one. The
                // spendable amount is the smaller of the balance and the backend's accepted
                // discount.
                var fishkaStatusBalance = getBalanceOfFishka(fishkaStatus)
                if (fishkaStatusBalance < 0) fishkaStatusBalance = 0
                val fishkaStatusMaxToSpend = minOf(
                    fishkaStatusBalance,
                    checkoutBackData.fishkaAcceptDiscount,
                )
                val fishkaPoints = checkoutBackData.fishkaPoints
                // Example: balance 500, accepted discount 200 and selected 300 give a maximum of
                // 200 and a selection of 200. An unregistered user always gets 0 selected and
                // bonus use off.
                val fishkaSelectedBonusCount = if (fishkaStatusRegistered.not()) 0 else
                    fishka?.selectedBonusCount?.coerceAtMost(maximumValue = fishkaStatusMaxToSpend) ?: 0
                val fishkaSelectBonusEnabled = fishkaStatusRegistered && (fishka?.selectBonusEnabled ?: false)


                val fishka2 = Fishka(
                    fishkaStatusRegistered,
                    fishkaPoints = fishkaPoints,
                    balance = fishkaStatusBalance,
                    maxAvailableBonus = fishkaStatusMaxToSpend,
                    selectBonusEnabled = fishkaSelectBonusEnabled,
                    selectedBonusCount = fishkaSelectedBonusCount
                )

                withContext(Dispatchers.Main) {
                    showFishka(fishka2)
                }

            } catch (e: NotAuthorizedException) {
                doInUiThread {
                    this@CheckoutVM.logoutFromUiThread()
                }
            } catch (e: Exception) {
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message != null) message + "\n" else "") + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                withContext(Dispatchers.Main) {
                    hideFishkaProgress()
                }
            }

        }

    }


    internal fun loadFishkaWithOrderChanges() {
        // Debounces the quote. Each call cancels the pending one, so only the last call within
        // 1024 ms runs. Example: calls at 0 ms and 500 ms give one quote at about 1524 ms.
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
        // Example: with minBalance 100, a balance of 80 gives 0 and a balance of 150 gives 150.
        if (fishkaStatus.getBalance() < fishkaStatus.minBalance) return 0
        return fishkaStatus.getBalance()
    }


    val minimalAvailableBonuses: Int get() {
        // The smaller of the referral balance and the quote's referral points, or 0 if either is
        // missing. Example: balance 300 and points 120 give 120.
        val referral = referralLiveData.value ?: return 0
        val balanceRef = referral.balance?.balance ?: return 0
        val points = referralPointsLiveData.value ?: return 0
        return minOf(
            balanceRef,
            points
        )
    }


    private fun checkAddressesForReferralStateIfCheckoutItemsReduced(newPoints: Int) {
        // postValue is used because this is called from the IO coroutine. Example: chosen 200 with
        // a new limit of 150 becomes 150; chosen 100 with a limit of 150 stays 100.
        if (referralPointsToUseLiveData.value == null) {
            // ничего не делаем
        } else {
            val outdatePoints = referralPointsToUseLiveData.value!!
            if (newPoints < outdatePoints) {
                referralPointsToUseLiveData.postValue(newPoints)
            }
        }
    }


    override fun addPromotionOfferToCart(productDataHolder: ProductDH, isNewProduct: Boolean, isProductFromGroup: Boolean) {
        // Adding or removing the product with this id changes the collateral bottle counter, not
        // the cart. Any other product goes to the base implementation.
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
            // Sets the counter directly; the setter skips the update when the count is unchanged.
            collateralBottlesState = collateralBottlesState.copy(count = count)
        } else {
            super.applyProductCount(product, count)
        }
    }


    private fun minusCollateralBottleCount() {
        // The counter never goes below 0. Example: at 0 the result is -1, clamped to 0, and the
        // setter sees an equal state and does nothing.
        var count = collateralBottlesState.count - 1
        when {
            count < 0 -> count = 0
            count >= Int.MAX_VALUE -> count = Int.MAX_VALUE - 1
        }
        collateralBottlesState = collateralBottlesState.copy(count = count)
    }

    private fun plusCollateralBottleCount() {
        // Adds one bottle with no upper bound.
        collateralBottlesState = collateralBottlesState.copy(count = collateralBottlesState.count + 1)
    }


    fun setSelectedReferralBonus(points: Int) {
        // postValue lets any thread call this; the value is applied later on the main thread, and
        // no limit is checked here.
        referralPointsToUseLiveData.postValue(points)
    }


    val thisVm: CheckoutVM get() = this


    fun notifyPause() {

    }

}
