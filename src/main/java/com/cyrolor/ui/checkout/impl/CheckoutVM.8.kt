package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.model.Card
import com.cyrolor.extensions.CardType
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.io.terms.setOfferAccepted
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.setCartItems
import com.cyrolor.ui.checkout.cart.setCartPromotions
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.data.Fishka
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import ic.base.kcollections.ext.copy.copyToList
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import io.reactivex.Observable
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckoutVM : BaseProductVM<CheckoutVC>() {

    private var checkoutCartProductsState: Map<String, ItemInCart>? = null
    private var checkoutCartPromotionsState: Map<String, PromotionInCart>? = null
    private var orderCompleted: Boolean = false
    private val fishkaLiveData = MediatorLiveData<Fishka>()
    private var outlet: Outlet? = null
    private val greenTorbaLiveData = MutableLiveData<GreenTorba>()
    private val referralPointsToUseLiveData = MutableLiveData<Int>()
    private val orderPriceLivaData = MediatorLiveData<BigDecimal>()
    private val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodDH>>()

    suspend fun processVisaCards(
        newCardOrder: String?,
        cards: MutableCollection<Card>,
        oldVisaCardsCount: Int
    ) {
        // Without a pending card order, nothing is checked, reloaded or selected.
        if (newCardOrder == null) return
        var cardsSize = 0
        cards.forEach {
            // The card type comes from the first two characters of the mask. A mask shorter than
            // two characters makes substring throw.
            val cardType = it.cardMask.substring(0, 2)
            if (CardType.detect(cardType) == CardType.VISA) {
                cardsSize++
            }
        }
        // A new Visa card is assumed only when the count of Visa masks grows. For example, 2
        // before and 3 now counts as new, while 3 and 3 shows the warning instead.
        val isNewVisaCardExist = cardsSize > oldVisaCardsCount

        if (!isNewVisaCardExist) {
            viewCallback?.showVisaCardWarning()
        }

        // Payment methods are reloaded before the list is read, so the new card can appear in it.
        // The value must be non-null afterwards, or the `!!` below throws.
        loadPaymentMethods()
        var lastCard: PaymentMethodDH? = null
        // Entries without a card are skipped. The last Visa entry in list order wins and is
        // treated as the newly added card.
        paymentMethodsLiveData.value!!.forEach {
            val card = it.card ?: return@forEach
            val cardType = card.cardMask.substring(0, 2)
            if (CardType.detect(cardType) == CardType.VISA) {
                lastCard = it
            }
        }
        // The value is copied into a val because a var captured and changed in a lambda cannot be
        // smart-cast to non-null.
        val lastLastCard = lastCard

        if (isNewVisaCardExist && lastLastCard != null) {
            // Selection and order creation run on Main because they set LiveData values and drive
            // the view.
            withContext(Dispatchers.Main) {
                setSelectedPaymentMethod(lastLastCard)
                onClickCreateOrder()
            }
        }
    }

    private fun setGreenTorbaAgreement() {
        val greenTorba = greenTorbaLiveData.value ?: return
        if (greenTorba.agree) return
        if (!greenTorba.isEnable) return
        // The agreement is sent only if buying or exchanging is available and enabled and has a
        // non-zero count.
        if (
            !(greenTorba.isAvailableBuy && greenTorba.isEnableBuy && greenTorba.buyCount != 0) &&
            !(greenTorba.isAvailableExchange && greenTorba.isEnableExchange && greenTorba.exchangeCount != 0)
        ) {
            return
        }

        val pickupCode = outlet?.outletId
        serverApi
            .greenTorbaAgreement(
                pickupCode,
                greenTorba.buyCount
            )
            .launchIn(
                onSuccess = {},
                onError = {
                    if (it is NeedLogoutException) logoutFromUiThread()
                }
            )
    }

    fun toggleGreenTorba() {
        val greenTorba = greenTorbaLiveData.value ?: return
        greenTorbaLiveData.value = greenTorba.copy(!greenTorba.isEnable)
    }

    fun toggleTorbaExchange() {
        val greenTorba = greenTorbaLiveData.value ?: return
        val newEnableExchange = !greenTorba.isEnableExchange

        // The cap covers exchange and buy together. For example, with a max of 3, exchange 1 plus
        // buy 2 blocks enabling.
        if (newEnableExchange && greenTorba.exchangeCount + greenTorba.buyCount >= greenTorba.maxGreenTorba) {
            viewCallback?.onExceededGreenTorbaExchangeCount(greenTorba.maxGreenTorba)
            return
        }

        // Enabling starts the count at 1 when it was 0 and otherwise keeps the earlier count.
        // Disabling sets it to 0.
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
        // Going below 1 turns exchange off instead of setting the count to 0.
        val newGreenTorba = when (greenTorba.exchangeCount > 1) {
            true -> greenTorba.copy(exchangeCount = greenTorba.exchangeCount - 1)
            false -> greenTorba.copy(isEnableExchange = false, exchangeCount = 1)
        }
        greenTorbaLiveData.value = newGreenTorba
    }

    fun incrementExchangeCount() {
        val greenTorba = greenTorbaLiveData.value ?: return
        // The limit is checked against exchange and buy counts combined before adding one.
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
        // Decrementing from 1 turns buying off and sets the count to 0.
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
        // The bonus can be toggled only while the order price, truncated to Int, is positive. For
        // example, 0.50 truncates to 0, which clears the selection.
        if (orderPriceLivaData.value != null && orderPriceLivaData.value!!.toInt() > 0) {
            toggleUseFishkaBalanceStateIfOrderItemsIsNoEmpty(enable)
        } else {
            fishkaLiveData.value = fishka.copy(selectBonusEnabled = false, selectedBonus = 0)
        }
    }

    private fun toggleUseFishkaBalanceStateIfOrderItemsIsNoEmpty(enable: Boolean) {
        val fishka = fishkaLiveData.value ?: return
        if (!fishka.registered) return
        if (fishka.maxAvailableBonus == 0) return
        // Asking to enable a selection that is already enabled does nothing.
        if (enable && fishka.selectBonusEnabled) return

        if (enable) {
            if (isFishkaPointsNotZero(fishka)) {
                fishkaLiveData.value = fishka.copy(selectBonusEnabled = false)
                viewCallback?.selectFishkaBonusCount(fishka)
                renderError(R.string.Fishka_use_error)
            } else {
                viewCallback?.selectFishkaBonusCount(fishka)
            }
        } else {
            fishkaLiveData.value = fishka.copy(selectBonusEnabled = false, selectedBonus = 0)
        }
    }

    private fun isFishkaPointsNotZero(fishka: Fishka): Boolean =
        fishka.fishkaPoints == 0

    /**
     * Choosing an amount also marks the bonus selection as enabled.
     */
    fun setSelectedFishkaBonus(bonus: Int) {
        val fishka = fishkaLiveData.value ?: return
        fishkaLiveData.value = fishka.copy(selectBonusEnabled = true, selectedBonus = bonus)
    }

    fun confirmOfferAndCreateOrder() {
        // Offer acceptance runs off the UI thread. Order creation is posted back to the UI thread
        // only if it did not throw.
        GlobalThreadPool.newThread {
            try {
                setOfferAccepted(true)
                doInUiThread { onClickCreateOrder() }
            } catch (e: Exception) {
                // Failures are logged as warnings instead of crashing the background thread
                val level = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message?.let { "$it\n" } ?: ""
                    val text = "\n" + message + e.stackTraceToString()
                    // The logger mutex is held for the whole write, so the multi-line entry goes
                    // out as one call.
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
        val productsCartLdo = getCartDao().productCartLive()
        val promotionCartLdo = getCartDao().promotionCartLive()

        // The combiner runs after both sources have emitted once, then again whenever either one
        // changes.
        Observable
            .combineLatest(
                productsCartLdo,
                promotionCartLdo,
            ) { cartItems: List<ItemInCart>, cartPromotions: List<PromotionInCart> ->
                setCartItems(cartItems.copyToList())
                setCartPromotions(cartPromotions.copyToList())

                // Both state maps are replaced here on every emission, before the success handler
                // reads the values.
                checkoutCartProductsState = mergeCartItems(cartItems)
                checkoutCartPromotionsState = mergePromotionItems(cartPromotions)

                val products = checkoutCartProductsState?.values ?: emptyList()
                val promotions = checkoutCartPromotionsState?.values ?: emptyList()

                products to promotions
            }.execute(onSuccess = { (cartItems, promotionsInCart) ->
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
        // The map is keyed by id. For example, old {a, b} and new {a} gives a from the new list
        // and b with quantity 0.
        val oldList = checkoutCartProductsState?.toMutableMap() ?: mutableMapOf()
        newList.forEach { oldList[it.id] = it }
        return oldList.mapValues { (_, value) ->
            when (newList.any { it.id == value.id }) {
                true -> value
                false -> value.copy(quantity = 0)
            }
        }
    }

    private fun mergePromotionItems(
        newList: List<PromotionInCart>
    ): Map<String, PromotionInCart> {
        // Earlier promotions whose offerId is missing from the cached offers are dropped.
        // Promotions in newList are always kept.
        val promoOffers = getPromoOffers(cachePolicy = CheckoutCachePolicy)
        val offerIds = DefaultEditableList<String>()
        promoOffers.forEach { offerIds.add(it.id) }
        offerIds.freeze()
        val promoxolOffers = offerIds.copyToKotlinMutableList()
        // Only promotions whose offers are still available are kept
        val oldList = checkoutCartPromotionsState
            ?.filter { it.value.offerId in promoxolOffers }
            ?.toMutableMap()
            ?: mutableMapOf()

        // Promotions are keyed by uniqueKey, not id, so the same offer can appear in several
        // entries.
        newList.forEach { oldList[it.uniqueKey()] = it }
        return oldList.mapValues { (_, value) ->
            when (newList.any { it.uniqueKey() == value.uniqueKey() }) {
                true -> value
                false -> value.copy(quantity = 0)
            }
        }
    }

    private fun updateCartProducts(cartItems: Collection<ItemInCart>) {
        // Work runs on the IO dispatcher in viewModelScope and is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            updateCartProductsAction(cartItems)
        }
    }

    private fun loadPromotionalOffers(promcartPositions: Collection<PromotionInCart>) {
        viewModelScope.launch(Dispatchers.IO) {
            loadPromotionalOffersAction(promcartPositions)
        }
    }

    fun resetReferralPointsToUseLiveData() {
        // Null means no referral points are chosen, which is different from zero.
        referralPointsToUseLiveData.value = null
    }

}
