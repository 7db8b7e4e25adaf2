/*
 * Runs the screen where a user builds a promotional offer from its product sets: it loads the
 * offer in the background, turns each set into a data holder for the list and keeps the user's
 * current choice in currentSetup. Every edit (choosing another product, plus or minus) rewrites
 * setsLiveData, rebuilds currentSetup from it and re-subscribes to the matching cart entry. Each
 * cart emission recomputes buyStateLiveData, and configuredSet reads that state back. The offer
 * must be loaded by open first, because every action method returns early while offer is null.
 */
package com.cyrolor.ui.shop.packs.setup

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.App
import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.trackProductViewed
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.ext.toListOfOfferProducts
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.shop.packs.setup.adapter.ProductFromPromoSet
import com.cyrolor.ui.shop.packs.setup.adapter.PromoOfferSetDH
import com.cyrolor.util.countForProduct
import com.cyrolor.util.getLocalized
import com.cyrolor.util.getPrice
import com.cyrolor.util.getSubTitleLocalized
import com.cyrolor.util.sum
import com.cyrolor.util.toProductDH
import com.cyrolor.util.toPromotionInCart
import com.cyrolor.util.toSetInPromotionOffer
import com.cyrolor.util.totalPrice
import com.cyrolor.util.withCurrency
import ic.design.task.Task
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.iterable.ext.find
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInBackgroundAsTask
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * currentSetup is replaced both by user edits and by cart emissions; previewMode shows only the
 * product already chosen for each set.
 */
class PromoOfferSetupVM(
    val offerId: String,
    private var currentSetup: SetInPromotionOffer,
    private val previewMode: Boolean
) : BaseProductVM<PromoOfferSetupVC>() {

    /**
     * One holder per offer set, in offer order, so a holder's index also equals its position in
     * this list.
     */
    val setsLiveData = MutableLiveData<List<PromoOfferSetDH>>(emptyList())

    val buyStateLiveData = MutableLiveData<BuyOfferState>()

    /**
     * Disposed before every new subscription and in onCleared, so only one cart listener is ever
     * active.
     */
    private var cartPromoDisposable: Disposable? = null

    /**
     * Stays null until the load in open finds the offer, and every public action checks it first.
     */
    internal var offer: Offer? = null

    /**
     * Holds the background load started by open so that onCleared can cancel it.
     */
    private var plusMinusTask: Task? = null

    override fun open() {
        super.open()
        // Network work runs off the UI thread, and every state change is posted back through
        // launchInUiThread.
        plusMinusTask = doInBackgroundAsTask { scope ->
            try {
                val loadedOffer = getPromoOffers().find { it.offerId == offerId }
                // An offer id that is not in the loaded list closes the screen.
                if (loadedOffer == null) {
                    scope.launchInUiThread {
                        viewCallback?.goBack()
                    }
                } else {
                    scope.launchInUiThread {
                        offer = loadedOffer
                        viewCallback?.onOfferLoaded(loadedOffer)
                        listenCurrentOrderSetChanges(offer = loadedOffer)
                        setsLiveData.value = prepareDataHolders(loadedOffer)
                    }

                    // View tracking runs on the background thread for every product of every set,
                    // without waiting for the posted UI work.
                    val sets = loadedOffer.sets
                    for (setIndex in 0L until sets.length) {
                        val set = sets.get(setIndex)
                        for (productIndex in 0L until set.length) {
                            val product = set.get(productIndex)
                            trackProductViewed(product.productId, product.priceForUnit)
                        }
                    }
                }
            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                logUncaught(LogLevel.Warning, e)
                scope.launchInUiThread {
                    showErrorToast(R.string.serverError)
                }
            }
        }
    }

    /**
     * Built only once, when the offer loads; later edits copy these holders instead of rebuilding
     * them.
     */
    private fun prepareDataHolders(offer: Offer): List<PromoOfferSetDH> {
        return offer.sets.copyToKotlinMutableList().mapIndexed { index, set ->
            val products = set.copyToKotlinMutableList().map { product ->
                val isMinusVisible = if (previewMode) {
                    true
                } else {
                    // Outside preview, an offer with a quantity or multiplicity limit shows minus
                    // only for products with a nonzero fixAmount (a null counts as 0); without
                    // limits, minus is always shown.
                    if (offer.quantityInSet != 0 || offer.multiplicity != 0) {
                        (product.fixAmount ?: 0) != 0
                    } else {
                        true
                    }
                }

                ProductFromPromoSet(
                    product.product.id,
                    UUID.randomUUID().toString(),
                    product.product.thumbnailImageUrl.orEmpty(),
                    product.product.nameObj.getLocalized().trim(),
                    product.product.getSubTitleLocalized()?.trim().orEmpty(),
                    product.getPrice().withCurrency(App.instance),
                    currentSetup.countForProduct(
                        index,
                        product.productId,
                        product.fixAmount
                            ?.takeIf { it > 0 }
                            ?: 0
                    ),
                    "",
                    isMinusVisible,
                    false
                )
            }
                .toMutableList()
            PromoOfferSetDH(
                index,
                if (previewMode) {
                    // In preview only the chosen product of this set is kept, so its position is
                    // 0; otherwise the position is the chosen product's index, or -1 if it is
                    // absent.
                    products.filter { it.id == currentSetup.productIds.getOrNull(index) }
                } else {
                    products
                },
                if (previewMode) {
                    0
                } else {
                    products.indexOfFirst { it.id == currentSetup.productIds.getOrNull(index) }
                },
                !previewMode
            )
        }
    }

    private fun renderOrderBuyState(
        offer: Offer
    ) {
        // Products and their counts come from the offer combined with currentSetup; index is the
        // set index passed to countForProduct.
        val offerProducts = offer.toListOfOfferProducts(currentSetup)
        val products = offerProducts
            .mapIndexed { index, offerProduct ->
                offerProduct.product.toProductDH(
                    cartItems = emptyList(),
                    outlet = PribeTorPrefs.address,
                    withManualCountChanging = false
                ).also {
                    it.count = currentSetup.countForProduct(
                        index,
                        offerProduct.productId,
                        offerProduct.count
                    )
                }
            }
        val selectedProductsCount = currentSetup.productCounts.sum()
        // True only when every set has a positive count; with no sets it is also true, since 0
        // equals 0.
        val filledSets = currentSetup.productCounts.count { it > 0 } == currentSetup.productCounts.size
        // This flag is true when the selection breaks the offer rules; for example, quantityInSet
        // 6, multiplicity 2 and counts [2, 2] give sum 4, which passes every check, so it is
        // false.
        val validSelectedProductsCount = when {
            offer.isQuantitative && offer.isMultiples -> {
                selectedProductsCount < 2 ||
                        selectedProductsCount > offer.quantityInSet ||
                        selectedProductsCount % offer.multiplicity != 0 ||
                        !filledSets
            }
            offer.isQuantitative -> {
                selectedProductsCount < 2 ||
                        selectedProductsCount > offer.quantityInSet ||
                        !filledSets
            }
            else -> {
                // An offer that is neither quantitative nor multiples is always flagged here.
                !(
                        offer.isMultiples &&
                                selectedProductsCount % offer.multiplicity == 0 &&
                                filledSets
                        )
            }
        }
        // Equals isCorrelation or not flagged, so correlation offers can always be bought.
        val canBeBought = !(!offer.isCorrelation && validSelectedProductsCount)
        // Sums each product's totalPrice at its current count from the setup.
        val totalCost = offerProducts.mapIndexed { index, offerProduct ->
            offerProduct.totalPrice(
                currentSetup.countForProduct(
                    index,
                    offerProduct.productId,
                    offerProduct.count
                )
            )
        }.sum()
        // A given base price goes through its string form and is rounded HALF_EVEN to two places
        // (12.345 becomes 12.34); otherwise the products' own prices are summed.
        val basePrice = offer.basePrice.let {
            if (it == null) {
                products.totalPrice()
            } else {
                BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_EVEN)
            }
        }
        val count = currentSetup.count
        buyStateLiveData.value = BuyOfferState(
            totalCost,
            basePrice,
            count,
            canBeBought
        )
    }

    /**
     * The cart lookup key is built from currentSetup, so it must be rebuilt after every setup
     * change.
     */
    private fun listenCurrentOrderSetChanges(
        offer: Offer
    ) {
        cartPromoDisposable?.dispose()
        val promotionInCart = currentSetup.toPromotionInCart(offerId, 0)
        val promotionItemLive = cartDao.promotionItemLive(promotionInCart)
        cartPromoDisposable = promotionItemLive
            .onErrorReturn { emptyList() }
            .execute(
                {
                    // Only the first matching cart item is used; an error becomes an empty list
                    // and is treated as not in the cart.
                    val cartSet = it.firstOrNull()?.toSetInPromotionOffer()
                    // When nothing is in the cart, the existing setup is kept with its count
                    // mutated to 0 in place.
                    currentSetup = cartSet ?: currentSetup.apply { count = 0 }
                    renderOrderBuyState(offer = offer)
                },
                {

                }
            )
    }

    fun addPromotionOfferToCart() {
        // Does nothing until the offer has loaded.
        val offer = offer ?: return
        addPromotionOfferToCart(
            offerId,
            offer.offerName.getLocalized(),
            currentSetup
        )
    }

    fun deletePromotionOfferFromCart() {
        deletePromotionOfferFromCart(offerId, currentSetup)
    }

    fun setupChanged(setIndex: Int, position: Int) {
        val offer = offer ?: return
        // The new list is built on IO, but LiveData.value must be set on the main thread, hence
        // the switch; failures are only logged at debug level.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val setsList = async {
                    changeProductQueuePositionInSet(
                        setIndex = setIndex,
                        newProductQueuePosition = position
                    )
                }.await()

                withContext(Dispatchers.Main) {
                    setsLiveData.value = setsList
                    updateSetup(offer)
                }
            } catch (e: Exception) {
                Log.d("TAGGGR", "setupChanged exception: $e")
            }
        }
    }

    /**
     * Returns null if setsLiveData holds null; updateSetup then stops early.
     */
    private fun changeProductQueuePositionInSet(
        setIndex: Int,
        newProductQueuePosition: Int
    ) = setsLiveData.value?.map { set ->
        if (set.index == setIndex) set.copy(productQueuePosition = newProductQueuePosition)
        else set
    }

    private fun updateSetup(
        offer: Offer
    ) {
        // set() reads the product at each holder's queue position, so queue changes and count
        // changes both reach currentSetup.
        val newSetup = setsLiveData.value?.set() ?: return
        currentSetup = newSetup
        listenCurrentOrderSetChanges(offer = offer)
    }

    fun plusProductToSet(setIndex: Int, productUniqueId: String) {
        val offer = offer ?: return
        val productSets = setsLiveData.value
        try {
            // Quantitative offers cap the total: one slot is kept for each set whose shown product
            // is still at 0, unless the tapped product is itself at 0. For example, with
            // quantityInSet 5 and counts [3, 0, 0], tapping set 0 gives 3 ≥ 5 − 2 and is refused,
            // while tapping set 1 gives 3 < 5 and is allowed.
            if (offer.isQuantitative) {
                // One slot stays reserved for every set whose shown product has no count yet
                var nonSelectedProductsCount = productSets?.getNonSelectedProductsCount() ?: 0
                // setIndex is used as a list position, which works because the holders were built
                // with mapIndexed.
                val currentProduct = productSets?.get(setIndex)
                    ?.products
                    ?.find { it.uniqueId == productUniqueId }
                if (currentProduct != null && currentProduct.count == 0) {
                    nonSelectedProductsCount = 0
                }
                val availableProductsCount = offer.quantityInSet - nonSelectedProductsCount
                // The sum covers only the shown product of each set, since set() ignores the
                // others.
                if ((productSets
                        ?.set()
                        ?.productCounts
                        ?.sum()
                        ?: 0) >= availableProductsCount
                ) {
                    return
                }
            }
            // Only the matching set and uniqueId get the increment; all other holders are passed
            // through unchanged.
            setsLiveData.value = setsLiveData.value?.map { set ->
                if (set.index == setIndex) set.copy(
                    products = set.products.map { product ->
                        if (product.uniqueId == productUniqueId) {
                            product.copy(count = product.count + 1)
                        } else {
                            product
                        }
                    }
                )
                else set
            } ?: emptyList()
            updateSetup(offer = offer)
        } catch (e: Exception) {
            logUncaught(LogLevel.Error, e)
        }
    }

    fun minusProductFromSet(setIndex: Int, productUniqueId: String) {
        val offer = offer ?: return
        val productSets = setsLiveData.value
        try {
            setsLiveData.value = productSets?.map { set ->
                if (set.index == setIndex) set.copy(
                    products = set.products.map { product ->
                        if (product.uniqueId == productUniqueId) {
                            // Counts stop at 0, and removal is not checked against the offer
                            // limits.
                            product.copy(count = (product.count - 1).coerceIn(0, Int.MAX_VALUE - 1))
                        } else {
                            product
                        }
                    }
                )
                else set
            } ?: emptyList()
            updateSetup(offer = offer)
        } catch (e: Exception) {
            logUncaught(LogLevel.Error, e)
        }
    }

    /**
     * A negative queue position (chosen product absent) falls back to the first product; the cart
     * count always starts at 0.
     */
    fun List<PromoOfferSetDH>.set() = SetInPromotionOffer(
        productIds = map { it.products[it.productQueuePosition.coerceAtLeast(0)].id },
        productCounts = map { it.products[it.productQueuePosition.coerceAtLeast(0)].count },
        count =  0
    )

    /**
     * Holders whose position is out of range give null and are not counted.
     */
    private fun List<PromoOfferSetDH>.getNonSelectedProductsCount() = count { it.products.getOrNull(it.productQueuePosition)?.count == 0 }

    /**
     * Skips formatting when the level is off, and holds the logger's mutex while writing so the
     * message and trace are not interleaved.
     */
    private fun logUncaught(level: LogLevel, e: Exception) {
        val logger = globalLogger
        if (!logger.isLogLevelEnabled(level)) return
        val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }

    /**
     * Null until the first buy state is rendered, and whenever the current selection is not
     * purchasable.
     */
    fun configuredSet(): SetInPromotionOffer? = if (buyStateLiveData.value?.canBeBought == true) {
        currentSetup
    } else {
        null
    }

    /**
     * Cancels the pending load and stops the cart listener before the base cleanup runs.
     */
    override fun onCleared() {
        plusMinusTask?.cancel()
        plusMinusTask = null
        cartPromoDisposable?.dispose()
        super.onCleared()
    }
}
