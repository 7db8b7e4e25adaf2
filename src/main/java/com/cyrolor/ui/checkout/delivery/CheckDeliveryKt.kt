/*
 * Decides whether checkout shows a delivery charge item and publishes the result to
 * deliveryLiveData. It counts main products in the cart, the green torba, both personal-offer
 * lists and the promo code offer, all checked against allProducts. It then compares the cost after
 * discount, less collateral bottles, and that count with the free-shipping thresholds from the
 * view model's state flows. The delivery item is cleared on selected pickup or when a threshold is
 * met, and built from deliveryProduct otherwise.
 */
@file:JvmName("CheckDeliveryKt")

package com.cyrolor.ui.checkout.delivery

import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.cartItems
import com.cyrolor.ui.checkout.cost.baseCost
import com.cyrolor.ui.checkout.cost.discount
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.ui.checkout.data.PickupState
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.util.singleList
import com.cyrolor.util.isMainProduct
import com.cyrolor.util.totalPrice
import com.cyrolor.util.toProductDH
import ic.base.escape.skip.Skip

fun CheckoutVM.checkDelivery() {
    // If products or the cart are not loaded yet, it returns without touching deliveryLiveData, so
    // the previous delivery item stays as it was.
    val allProducts = allProducts ?: return
    val cartItems = cartItems ?: return
    // Items whose product is not found among all products count as zero
    var countMainProductsInCart = 0
    cartItems.forEach { cartItem: ItemInCart ->
        countMainProductsInCart += try {
            // Matches by id, and the first matching product wins, so a cart item adds its own
            // count once.
            val product: Product? = allProducts.firstOrNull { it.id == cartItem.id }
            // Throwing Skip leaves the try expression, and the catch makes this item add nothing.
            if (product == null) throw Skip.instance
            if (product.isMainProduct()) cartItem.count
            else 0
        } catch (skip: Skip) {
            0
        }
    }
    // The green torba counts only when all four flags hold. A null LiveData value gives 0 through
    // orZero.
    val countMainProductsInGreenTorba: Int = greenTorbaLiveData.value?.let { freeProduct: GreenTorba ->
        if (
            freeProduct.isEnable
            && freeProduct.isEnableBuy
            && freeProduct.isAvailableBuy
            && freeProduct.product.isMainProduct
        ) {
            freeProduct.buyCount
        } else 0
    }.orZero()

    var countMainProductsInPersonalOfferCart = 0
    // Same counting as the cart, but matched by productId.
    personalOfferCartItems.forEach { cartItem: OfferCartItem ->
        countMainProductsInPersonalOfferCart += try {
            val product: Product? = allProducts.firstOrNull { it.id == cartItem.productId }
            if (product == null) throw Skip.instance
            if (product.isMainProduct()) cartItem.count
            else 0
        } catch (skip: Skip) {
            0
        }
    }

    var countMainProductsInSelectedPersonalOfferCart = 0
    selectedPersonalOfferItems.forEach { cartItem: OfferCartItem ->
        countMainProductsInSelectedPersonalOfferCart += try {
            val product: Product? = allProducts.firstOrNull { it.id == cartItem.productId }
            if (product == null) throw Skip.instance
            if (product.isMainProduct()) cartItem.count
            else 0
        } catch (skip: Skip) {
            0
        }
    }

    var countMainProductsInPromoCodeOffer = 0
    promoCodeOffer?.addedProducts?.forEach { addedProduct: PersonalOffer.AddedProduct ->
        countMainProductsInPromoCodeOffer += try {
            val product: Product? = allProducts.firstOrNull { it.id == addedProduct.productId }
            if (product == null) throw Skip.instance
            // Adds the offer's maxCount for each main product it adds, not a count chosen by the
            // user.
            if (product.isMainProduct()) addedProduct.maxCount
            else 0
        } catch (skip: Skip) {
            0
        }
    }

    // Example: 2 main products in the cart, a green torba buyCount of 1 and a promo maxCount of 3
    // give 6.
    val countMainProducts =
        countMainProductsInCart +
        countMainProductsInGreenTorba +
        countMainProductsInPersonalOfferCart +
            countMainProductsInSelectedPersonalOfferCart +
                countMainProductsInPromoCodeOffer

    // Cost and discount come only from a CheckoutFragment view callback. With any other callback
    // both are 0.
    val baseCost: Double = (viewCallback as? CheckoutFragment)?.baseCost?.toDouble().orZero()
    val discount: Double = (viewCallback as? CheckoutFragment)?.discount?.toDouble().orZero()
    val sumBottlesCost: Double = collateralBottlesLiveData.value?.totalPrice()?.toDouble().orZero()
    val costWithoutBottles: Double = baseCost - discount //todo какие именно бутылки?

    // In the condition below, && binds tighter than ||. Selected available pickup always clears
    // the item. When the price must be static, the thresholds are ignored and the item is always
    // shown. Example: cost 1000, bottles 200, minimum 700 gives 800 ≥ 700, so the item is hidden.
    val deliveryPriceMustBeStatic: Boolean = isDeliveryPriceMustBeStaticStateFlow.value
    // No delivery item on pickup or once the free-shipping threshold is reached
    if (
        mutablePickupStateFlow.value is PickupState.PickupAvailable
        && mutableIsPickupDeliverySelected.value
        || !deliveryPriceMustBeStatic
        && (
            !(costWithoutBottles - sumBottlesCost < freeShippingMinimumPriceStateFlow.value.toDouble())
            || countMainProducts >= freeShippingMinimumBottlesCountStateFlow.value.toInt()
        )
    ) {
        // Setting null removes the delivery item from the checkout list.
        deliveryLiveData.value = null
        return
    }
    // Yields null when deliveryProduct is null. Otherwise it is built as one main item with count
    // 1 that the user cannot change.
    deliveryLiveData.value = deliveryProduct?.toProductDH(
        cartItems = ItemInCart(
                id = "b9423793-0223-44a7-9188-821665ce8cc1",
                count = 1,
                isMainProduct = true
        ).singleList(),
        outlet = PribeTorPrefs.address,
        withManualCountChanging = false,
        isDeliveryPriceMustBeStatic = deliveryPriceMustBeStatic
    )
}
