package com.cyrolor.ui.checkout.impl

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.model.checkout.order.CreateOrderModel
import com.cyrolor.extensions.CardType
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.getCartItems
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.impl.collateral.CollateralBottlesState
import com.cyrolor.ui.checkout.packaging.PackagingState
import com.cyrolor.ui.checkout.payments.adapter.PaymentMethodDH
import com.cyrolor.ui.checkout.personaloffers.getPersonalOffers
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.getPromoCodeOffer
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.isNew
import com.cyrolor.util.toDateString
import com.cyrolor.util.toOrderProduct
import com.cyrolor.util.toOrderProducts
import ic.base.escape.skip.Skip
import ic.parallel.annotations.UiThread
import ic.struct.collection.ext.reduce.find.find
import ic.struct.list.ext.foreach.forEach
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pribetor.orders.io.addOrderToHistoryCache
import pribetor.orders.model.Order
import pribetor.orders.model.OrderProduct
import pribetor.orders.model.OrderStatus

/**
 * Collects the checkout state: cart products, promotional and combo packs, personal offers, the
 * promo code, green bags, delivery, collateral bottles and packaging. It turns that state into
 * order lines.
 */
class CheckoutVM : BaseProductVM<CheckoutVC>() {

    private val productsLiveData = MutableLiveData<List<ProductDH>>()
    private val checkoutPromotionalOffersLiveData = MutableLiveData<List<PackDH>>()
    private var allProducts: ic.struct.list.List<Product>? = null
    private val greenTorbaLiveData = MutableLiveData<GreenTorba>()
    private val deliveryLiveData = MutableLiveData<ProductDH>()
    private val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodDH>>()
    private val fullScreenProgressLiveData = MutableLiveData<Boolean>()
    private lateinit var collateralBottlesState: CollateralBottlesState
    private val collateralBottlesLiveData = MutableLiveData<ProductDH>()
    private var packagingState: PackagingState? = null

    /**
     * Reads LiveData values and the view callback directly, so it must run on the main thread.
     */
    @UiThread
    private fun postCompleteOrder(request: CreateOrderModel, location: Outlet, documentId: String) {
        // отримуємо повний список продуктів для замовлення і створюємо замовлення
        try {
            // History entries are built only for outlets that are not new; the promo code is still
            // cleared below either way.
            if (!location.isNew) {
                val orderProducts = mutableListOf<OrderProduct>()
                // Only lines with a positive count are used. If no product list has been posted
                // yet, this list is empty.
                val orderProductsList = productsLiveData.value?.filter { it.count > 0 } ?: emptyList()

                orderProductsList.forEach { product ->
                    val modifiedProduct = getPromoCodeOffer()?.modifiedProducts?.find { oneModified ->
                        oneModified.productId == product.id
                    }
                    // Units covered by the promo code are taken out here and added again at the
                    // promo price further down. For example, 5 in the cart with 2 modified gives 3
                    // at the regular price here and 2 later.
                    val countInOrder = product.count - (modifiedProduct?.count ?: 0)

                    if (countInOrder > 0) {
                        orderProducts.add(
                            OrderProduct(
                                id = product.id,
                                count = countInOrder.toDouble(),
                                urlImage = product.product.thumbnailImageUrl,
                                name = product.product.nameObj,
                                priceForCount = (product.price.toDouble() * countInOrder.toDouble()),
                                group = null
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
                // A personal-offer cart item is kept only when the fragment's current offer has
                // the same id and lists the product. Otherwise it is dropped without notice. Its
                // price is pricePerUnitUah × unitsInPackage × count, so 10 × 6 × 2 = 120.
                getPersonalOfferCartItems().forEach { cartItem ->
                    try {
                        val personalProduct = allProducts?.find { it.id == cartItem.productId }
                        val addedProduct =
                            (getViewCallback() as? CheckoutFragment)
                                ?.cartPersonalOffer
                                ?.takeIf { it.id == cartItem.offerId }
                                ?.addedProducts
                                ?.find { it.productId == cartItem.productId }
                        if (personalProduct != null && addedProduct != null) {
                            orderProducts += OrderProduct(
                                id = cartItem.productId,
                                count = cartItem.count,
                                urlImage = personalProduct.thumbnailImageUrl,
                                name = personalProduct.nameObj,
                                priceForCount = addedProduct.pricePerUnitUah * personalProduct.unitsInPackage * cartItem.count,
                                group = personalProduct.groupId
                            )
                        }
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }

                }
                // Any missing product, offer or added product throws Skip, which drops only this
                // item. The rest of the order is still built.
                getSelectedPersonalOfferItems().forEach { selectedPersonalOfferItem ->
                    try {
                        val product = allProducts
                            ?.find { product -> product.id == selectedPersonalOfferItem.productId }
                            ?: throw Skip.instance
                        val personalOffer = getPersonalOffers()
                            ?.find { personalOffer -> personalOffer.id == selectedPersonalOfferItem.offerId }
                            ?: throw Skip.instance
                        val addedProduct = personalOffer
                            .addedProducts!!
                            .find { addedProduct -> addedProduct.productId == selectedPersonalOfferItem.productId }
                            ?: throw Skip.instance
                        orderProducts += OrderProduct(
                            id = selectedPersonalOfferItem.productId,
                            count = selectedPersonalOfferItem.count,
                            name = product.nameObj,
                            urlImage = product.thumbnailImageUrl,
                            group = product.groupId,
                            priceForCount = addedProduct.pricePerUnitUah * product.unitsInPackage * selectedPersonalOfferItem.count
                        )
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }
                }
                getPromoCodeOffer()?.modifiedProducts?.forEach { modifiedProduct ->
                    try {
                        val cartItem = getCartItems()?.find { cartItem ->
                            cartItem.productId == modifiedProduct.productId
                        } ?: throw Skip.instance
                        allProducts
                            ?.find { product -> product.id == modifiedProduct.productId }
                            ?.let { product ->
                                val count = modifiedProduct.count.coerceAtMost(cartItem.count).toDouble()
                                orderProducts += OrderProduct(
                                    id = modifiedProduct.productId,
                                    count = count,
                                    urlImage = product.thumbnailImageUrl,
                                    name = product.nameObj,
                                    group = product.groupId,
                                    priceForCount = (modifiedProduct.pricePerUnitUah * product.unitsInPackage * count)
                                )
                            }
                    } catch (skip: Skip) {
                        // the item is left out of the order
                    }
                }
                // Products added by the promo code always go in at their maxCount.
                getPromoCodeOffer()?.addedProducts?.forEach { addedProduct ->
                    allProducts?.find { it.id == addedProduct.productId }
                        ?.let { product ->
                            orderProducts += OrderProduct(
                                id = addedProduct.productId,
                                count = addedProduct.maxCount.toDouble(),
                                urlImage = product.thumbnailImageUrl,
                                name = product.nameObj,
                                group = product.groupId,
                                priceForCount = addedProduct.pricePerUnitUah * product.unitsInPackage * addedProduct.maxCount
                            )
                        }
                }
                // collateralBottlesState must be initialised before this runs. Otherwise the
                // exception is caught below and no history entry is written.
                if (collateralBottlesState.isEnabled()) {
                    collateralBottlesLiveData.value?.let { collateralBottles ->
                        orderProducts += collateralBottles.toOrderProduct()
                    }
                }
                // The exchanged and bought bags become two separate entries for the same product.
                // Only the exchanged one has discountPrice set to zero.
                greenTorbaLiveData.value?.let { greenTorba ->
                    if (greenTorba.isEnable && greenTorba.isAvailableExchange && greenTorba.isEnableExchange && greenTorba.exchangeCount != 0) {
                        orderProducts += greenTorba.product.copy(
                            discountPrice = BigDecimal.ZERO,
                            count = greenTorba.exchangeCount
                        ).toOrderProduct()
                    }
                    if (greenTorba.isEnable && greenTorba.isAvailableBuy && greenTorba.isEnableBuy && greenTorba.buyCount != 0) {
                        orderProducts += greenTorba.product.copy(
                            count = greenTorba.buyCount
                        ).toOrderProduct()
                    }
                }
                deliveryLiveData.value?.let { delivery ->
                    orderProducts += delivery.toOrderProduct()
                }

                // Packaging is priced per outlet through getPriceUah(location).
                packagingState?.let {
                    it.items.forEach { origItem ->
                        if (origItem.count > 0) {
                            val product = origItem.product
                            orderProducts.add(
                                OrderProduct(
                                    id = product.id,
                                    count = origItem.count,
                                    urlImage = product.thumbnailImageUrl,
                                    name = product.nameObj,
                                    priceForCount = product.getPriceUah(location) * origItem.count,
                                    group = product.groupId
                                )
                            )
                        }
                    }
                }
                // This order lives only in the local history cache, keyed by outletId.
                val order = Order(
                    orderId = request.orderId,
                    cityId = location.cityId,
                    deliveryDate = request.deliveryDate,
                    deliveryTime = request.deliveryTime,
                    deliveryPrice = location.house,
                    products = orderProducts,
                    documentId = documentId,
                    createDate = Calendar.getInstance().toDateString("dd.MM.yyyy HH:mm"),
                    totalPrice = 0,
                    paymentMethod = request.paySystem,
                    paymentStatus = "InProgress",
                    status = OrderStatus.Processing,
                    comment = null,
                    completeDate = location.street,
                    isDeliveryPickup = request.isDeliveryPickup,
                    outletId = location.outletId,
                    isCanceled = false
                )
                addOrderToHistoryCache(location.outletId, order)
            }

            // This is inside the try, so an exception earlier in the block leaves the promo code
            // stored.
            PribeTorPrefs.clearPromoCode()
        } catch (e: Exception) {
            // Any failure drops the history entry and the promo-code clear, and is only logged.
            Log.d("", "exception in postCompleteOrder")
        }
    }

    fun onNewVisaCardAddedForPayment(newCardOrder: String) {
        // Payment methods must already be loaded, or this throws. A card counts as VISA by the
        // first two characters of its mask, and the count is taken before the new card is handled.
        val visaCardsCount = paymentMethodsLiveData.value!!.count { dh ->
            dh.card?.run { CardType.detect(cardMask.substring(0, 2)) == CardType.VISA } ?: false
        }
        // The progress flag is set on the calling thread before the IO work starts.
        fullScreenProgressLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            visaCardAddedForPaymentBlock(newCardOrder, visaCardsCount)
        }
    }
}
