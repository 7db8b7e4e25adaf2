package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.GlobalLoadersState
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.config.getCreateOrderTimeout
import com.cyrolor.model.checkout.comments.Comment
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.payment.PaymentType
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.CheckoutResumeDirective
import com.cyrolor.ui.checkout.comments.CommentState
import com.cyrolor.ui.checkout.data.CardPaymentData
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.data.Referral
import com.cyrolor.ui.checkout.impl.collateral.CollateralBottlesState
import com.cyrolor.ui.checkout.impl.collateral.onCollateralBottlesStateChanged
import com.cyrolor.ui.checkout.packaging.PackagingState
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.pickup.models.PickupInfo
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import ic.design.task.Task
import ic.ifaces.action.action1.Action1
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import ic.util.time.duration.Duration
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

class CheckoutVM : BaseProductVM<CheckoutVC>() {

    internal val serverApi by inject<ServerApi>()
    internal val globalLoadersState by inject<GlobalLoadersState>()
    internal val firebaseDbManager by inject<LiveFirebaseDbManager>()

    val emailLiveData = MutableLiveData<String>()

    internal var createOrderTimeout: Duration? = null

    internal var outlet: Outlet? = null

    internal var isAddressChanged = false

    var loadPackagingTask: Task? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var mainCartItems: List<ItemInCart>
    internal var deliveryProduct: Product? = null

    internal var createOrderAttemptsCount = 0

    /**
     * Позиции ЗАКАЗА (НЕ корзины!)
     */
    var allProducts: ic.struct.list.List<Product>? = ic.struct.list.List()

    /**
     * Позиции для ЭКРАНА ЗАКАЗА
     */
    val productsLiveData = MutableLiveData<List<ProductDH>>()

    /**
     * Список промопакетов корзины.
     */
    private var checkoutCartPromotionsState: Map<String, PromotionInCart>? = null

    val checkoutPromotionalOffersLiveData = MutableLiveData<List<PackDH>>()

    /**
     * Позиции корзины
     */
    var checkoutCartProductsState: Map<String, ItemInCart>? = null

    val additionalInfoLiveData = MutableLiveData<String?>()

    private val onOutletChangedActions: EditableSet<Action1<Outlet>> = DefaultEditableSet()

    init {
        // Loads the order creation timeout in the background, logging a failure as a warning
        GlobalThreadPool.newThread {
            try {
                // Stays null until this background load succeeds, and stays null for good if it
                // fails, so readers must handle a missing timeout.
                createOrderTimeout = getCreateOrderTimeout()
            } catch (e: Exception) {
                val globalLogger = getGlobalLogger()
                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // With message "x" the text is "\nx\n" followed by the stack trace. With a
                    // null message it is "\n" followed by the stack trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // Holding the logger's mutex around implementLog stops concurrent log writes
                    // from interleaving. It is released in finally even if logging throws.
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
     * Starts as null rather than a pair, so observers must handle a missing date and time.
     */
    private val deliveryDateTimeLiveData = MutableLiveData<Pair<String?, String?>>(null)

    private val fullScreenProgressLiveData = MutableLiveData<Boolean>()

    /**
     * Starts as an empty string rather than null.
     */
    private val commentsSummaryLiveData = MutableLiveData<String?>("")

    private var pickupInfo: PickupInfo = PickupInfo.PickupNotExists

    internal var comments: ic.struct.list.List<Comment> = ic.struct.list.List()

    /**
     * The setter ignores a value equal to the current one, so onCollateralBottlesStateChanged runs
     * only on an actual change of state, compared with equals.
     */
    var collateralBottlesState = CollateralBottlesState()
        set(value) {
            if (field == value) return
            field = value
            onCollateralBottlesStateChanged(value)
        }

    private val mutablePickupStateFlow = MutableStateFlow<PickupState>(PickupState.PickupUnavailable)

    internal var getAllOrderProductsTask: Cancelable? = null

    private val contactlessDeliveryCommentsStatesLiveData = MutableLiveData<List<CommentState>>()

    private val contactlessDeliveryEnableLiveData = MutableLiveData<Boolean>(false)

    private val greenTorbaLiveData = MutableLiveData<GreenTorba?>(null)

    /**
     * A missing preference counts as 0.0, meaning no minimum price.
     */
    private val freeShippingMinimumPriceStateFlow = MutableStateFlow(PribeTorPrefs.freeShippingMinimumPrice ?: 0.0)

    /**
     * A missing preference counts as 0 bottles.
     */
    private val freeShippingMinimumBottlesCountStateFlow = MutableStateFlow(PribeTorPrefs.freeShippingMinimumBottlesCount ?: 0)

    /**
     * A missing preference counts as false.
     */
    private val isDeliveryPriceMustBeStaticStateFlow = MutableStateFlow(PribeTorPrefs.isDeliveryPriceMustBeStatic ?: false)

    private val fishkaLiveData = MediatorLiveData<Fishka>().apply {
        addSource(productsLiveData) {}
    }

    private val fishkaProgressLiveData = MutableLiveData<Boolean>()

    private val referralLiveData = MutableLiveData<Referral>()

    private val referralPointsLiveData = MutableLiveData<Int>()

    private val referralPointsToUseLiveData = MutableLiveData<Int?>(null)

    internal var fishkaStatus: FishkaStatus? = null

    private var cardPaymentData: CardPaymentData? = null

    private val deliveryLiveData = MutableLiveData<ProductDH?>()

    private val collateralBottlesLiveData = MutableLiveData<ProductDH?>()

    /**
     * Recomputed whenever any of the four sources emits. Each handler receives only the value of
     * the source that changed, so the update functions have to read the rest from the view model.
     */
    private val orderPriceLivaData = MediatorLiveData<BigDecimal>().apply {
        addSource(productsLiveData) { products ->
            updateOrderPriceFromProducts(this@CheckoutVM, products)
        }
        addSource(checkoutPromotionalOffersLiveData) { packs ->
            updateOrderPriceFromPromotions(this@CheckoutVM, packs)
        }
        addSource(collateralBottlesLiveData) { collateralBottles ->
            updateOrderPriceFromCollateral(this@CheckoutVM, collateralBottles)
        }
        addSource(greenTorbaLiveData) { greenTorba ->
            updateOrderPriceFromGreenTorba(this@CheckoutVM, greenTorba)
        }
    }

    private val totalPriceLiveData = MediatorLiveData<BigDecimal>().apply {
        addSource(orderPriceLivaData) { value = BigDecimal.ZERO }
        addSource(fishkaLiveData) { value = BigDecimal.ZERO }
        addSource(referralLiveData) { value = BigDecimal.ZERO }
        addSource(referralPointsToUseLiveData) { value = BigDecimal.ZERO }
        addSource(deliveryLiveData) { value = BigDecimal.ZERO }
        addSource(greenTorbaLiveData) { value = BigDecimal.ZERO }
    }

    private val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodDH>>()

    /**
     * Follows the first checked entry of the payment methods list. If no entry is checked, the
     * selected type becomes null.
     */
    private val selectedPaymentTypeLiveData = MediatorLiveData<PaymentType>().apply {
        addSource(paymentMethodsLiveData) {
            value = it.find { oldCandidate -> oldCandidate.checked }?.type
        }
    }

    private val policyOfferLiveData = MutableLiveData<PolicyConfig.Checkout.Offer>()

    internal var isPersonalOffersShownAtLeastOnceForThisOutlet = false

    private val mutableIsPickupDeliverySelected = MutableStateFlow(false)

    var packagingState: PackagingState? = null

    private var getOrderWithChangesDelayTask: Cancelable? = null

    internal var getPersonalOffersTask: Task? = null

    /**
     * The first resume updates everything.
     */
    private var resumeDirective: CheckoutResumeDirective = CheckoutResumeDirective.UpdateAll

    internal var orderCompleted: Boolean = false

    var informerClosedByUser: Boolean = false

    /**
     * WhileSubscribed keeps the upstream active for 5 seconds after the last collector leaves, so
     * a brief unsubscribe, such as a configuration change, does not restart it. Collectors see
     * false until the first value arrives.
     */
    val isPickupDeliverySelected: StateFlow<Boolean> = mutableIsPickupDeliverySelected.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = false
    )

    /**
     * The returned Cancelable removes this same action from the listeners. Cancelling it is the
     * only way shown to unregister one.
     */
    fun listenOnOutletChanged(action: Action1<Outlet>): Cancelable {
        onOutletChangedActions.add_2(action)
        return object : Cancelable {
            override fun cancel() {
                onOutletChangedActions.remove_2(action)
            }
        }
    }

}
