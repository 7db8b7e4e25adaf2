/*
 * Handles cart changes for shop screens. Single products, promotional sets and combo packs are
 * added or removed in coroutines on the IO dispatcher. Products and sets are written through the
 * injected CartDao, and combo packs through productsPacksRepository. The screen hears about each
 * change through the VC callbacks. The set and combo paths catch NotAuthorizedException to log out
 * and turn any other exception into a server-error toast. The PromotionalOfferDH overloads unpack
 * the offer's id, name and set and pass them to the protected versions.
 */
package com.cyrolor.base

import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.data.io.catalog.repository.fileds.productsPacksRepository
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.toCartItem
import com.cyrolor.util.toPromotionInCart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

abstract class BaseProductVM<C : BaseProductVM.VC> : BaseVM<C>() {

    val cartDao: CartDao by inject()

    /**
     * Defaults to a no-op lambda, so a subclass that never assigns it gets no reaction.
     */
    var onGroupCountExceeded: (productDataHolder: ProductDH) -> Unit = { _ -> }

    open fun addPromotionOfferToCart(
        productDataHolder: ProductDH,
        isNewProduct: Boolean = true,
        isProductFromGroup: Boolean = false,
    ) {

        viewModelScope.launch(Dispatchers.IO) {

            val promotionalCount = productDataHolder.product.promotionCount
            // A product from a group is taken with the count it already holds. Otherwise the count
            // grows by one, e.g. 2 becomes 3.
            val productDataHolderWithAddedCount = if (isProductFromGroup) {
                productDataHolder
            } else {
                productDataHolder.copy(count = productDataHolder.count + 1)
            }

            // Лимит акции проверяется только для товаров не из группы
            if (!isProductFromGroup
                && productDataHolder.product.promotion.isNullOrEmpty().not()
                && promotionalCount != null
                && promotionalCount != 0
                && productDataHolderWithAddedCount.count > promotionalCount.toInt()
            ) {
                // The promotion limit applies only when the promotion is non-empty and
                // promotionCount is neither null nor 0. For example, with a limit of 3 and a
                // current count of 3, the new count 4 exceeds it, so the screen receives 3 and
                // nothing is written.
                withContext(Dispatchers.Main) {
                    viewCallback?.onCountOfProductHasReachedMaxValueForSale(promotionalCount.toInt())
                }
                return@launch
            }

            // Только на первый повышающий счёт попадём
            if (productDataHolderWithAddedCount.count <= 1) {
                // Because a group product keeps its count, a group product already at count 1 is
                // also tracked here on each call.
                AnalyticsManager.trackAddBasketProduct(
                    productDataHolderWithAddedCount.name,
                    productDataHolderWithAddedCount.id
                )
            }

            // The cart item carries the full new count rather than a delta of one.
            cartDao.insertProduct(
                productDataHolderWithAddedCount.toCartItem(productDataHolderWithAddedCount.count)
            ).execute { insertedId ->
                if (productDataHolderWithAddedCount.count == 1 && isNewProduct) {
                    // Fires only when the new count is exactly 1 and the caller marked the product
                    // as new.
                    viewCallback?.onAddNewProductToCartSuccess()
                }
            }
        }
    }

    // Уменьшает количество товара в корзине на единицу
    open fun deletePromotionOfferFromCart(productDataHolder: ProductDH) {

        viewModelScope.launch(Dispatchers.IO) {

            // copy() makes a new holder, so the decrement in apply leaves the caller's count
            // unchanged.
            val decrementedProductDataHolder: ProductDH =
                productDataHolder.copy().apply {
                    count -= 1
                }

            // A count of 1 becomes 0, and so does anything lower. The row is then removed, the
            // cart change is announced and the screen is told on the main thread.
            if (decrementedProductDataHolder.count <= 0) {

                cartDao.removeCartItem(decrementedProductDataHolder.id)
                notifyCartChanged()
                withContext(Dispatchers.Main.immediate) {
                    viewCallback?.onRemoveProductFromCartSuccess()
                }

            } else {

                // Positive counts are written back as the absolute remaining quantity.
                cartDao.insertProduct(
                    decrementedProductDataHolder.toCartItem(decrementedProductDataHolder.count)
                ).execute { }

            }
        }
    }

    /**
     * Delegates with the offer's id, name and set.
     */
    open fun addPromotionOfferToCart(offer: PackDH.PromotionalOfferDH, isNewProduct: Boolean = true) {
        addPromotionOfferToCart(offer.id, offer.name, offer.set, isNewProduct)
    }

    open fun deletePromotionOfferFromCart(offer: PackDH.PromotionalOfferDH) {
        deletePromotionOfferFromCart(offer.id, offer.set)
    }

    protected fun addPromotionOfferToCart(
        offerId: String,
        offerName: String?,
        offerSet: SetInPromotionOffer,
        isNewProduct: Boolean = true,
    ) {
        // добавляет набор товаров из акции в корзину

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // offerSet.count is the number of sets before this call, so going from 0 to 1 both
                // tracks analytics and can trigger the new-item callback.
                val newSetCount = offerSet.count + 1

                // Только на первый повышающий счёт попадём
                if (newSetCount <= 1) {
                    AnalyticsManager.trackAddBasketPackage(offerName, offerId)
                }

                // Any exception from this write is caught below, so the success callback and
                // notifyCartChanged are skipped on failure.
                cartDao.insertPromotion(
                    offerSet.toPromotionInCart(offerId, newSetCount)
                )
                if (newSetCount == 1 && isNewProduct) {
                    withContext(Dispatchers.Main.immediate) {
                        viewCallback?.onAddNewProductToCartSuccess()
                    }
                }
                notifyCartChanged()
            } catch (e: NotAuthorizedException) {
                // An authorization failure logs the user out instead of showing an error.
                logoutFromUiThread()
            } catch (e: Exception) {
                withContext(Dispatchers.Main.immediate) {
                    renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
                }
            }
        }
    }

    protected fun deletePromotionOfferFromCart(
        offerId: String,
        offerSet: SetInPromotionOffer,
    ) {
        // удаляет набор товаров из акции из корзины

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // For example, 3 sets become 2 and are rewritten, while 1 set becomes 0 and is
                // deleted.
                val newSetCount = offerSet.count - 1

                if (newSetCount <= 0) {

                    // The set is rebuilt with count 0 to identify the promotion to delete.
                    cartDao.deletePromotion(
                        offerSet.toPromotionInCart(offerId, 0)
                    )
                    withContext(Dispatchers.Main.immediate) {
                        viewCallback?.onRemoveProductFromCartSuccess()
                    }

                } else {

                    cartDao.insertPromotion(
                        offerSet.toPromotionInCart(offerId, newSetCount)
                    )

                }

                // Runs after either branch, so listeners see both deletions and decrements.
                notifyCartChanged()

            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
                }
            }
        }
    }

    /**
     * Uses execute directly instead of a coroutine. A count of 0 or less removes the item and
     * notifies in the completion callback, while a positive count is written as the absolute
     * quantity.
     */
    open fun applyProductCount(product: ProductDH, count: Int) {

        if (count <= 0) {
            cartDao.removeCartItemCompletable(product.id).execute {
                notifyCartChanged()
            }
        } else {
            cartDao.insertProduct(product.toCartItem(count)).execute { }
        }
    }

    open fun addComboPackToCart(comboPack: PackDH.ComboPackDH) {

        // Read before launching, so the check uses the count from when the call was made. A value
        // of 0 means the pack was not yet in the cart.
        val countInCart = comboPack.countInCart

        viewModelScope.launch(Dispatchers.IO) {

            try {
                productsPacksRepository.addComboPackSuspend(comboPack)
                withContext(Dispatchers.Main.immediate) {
                    if (countInCart == 0) {
                        viewCallback?.onAddNewProductToCartSuccess()
                    }
                }
            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
                }
            }
        }
    }

    open fun deleteComboPackFromCart(comboPack: PackDH.ComboPackDH) {

        // A value of 1 means this call removes the last copy, so only then is the removal callback
        // sent.
        val countInCart = comboPack.countInCart

        viewModelScope.launch(Dispatchers.IO) {

            try {
                productsPacksRepository.deleteComboPackSuspend(comboPack)
                withContext(Dispatchers.Main) {
                    if (countInCart == 1) {
                        viewCallback?.onRemoveProductFromCartSuccess()
                    }
                }
            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
                }
            }
        }
    }

    /**
     * Every method has an empty default body, so a screen overrides only the events it handles.
     */
    interface VC : ViewCallback {

        // Удачно добавляет в корзину
        fun onAddNewProductToCartSuccess() {}

        // Удачно удаляет из корзины
        fun onRemoveProductFromCartSuccess() {}

        // Количество продукта в корзине превысило бы лимит акции, лимит передаётся параметром
        fun onCountOfProductHasReachedMaxValueForSale(count: Int) {}

        // Количество продукта из группы достигло лимита
        fun onCountOfProductInGroupHasReachedMaxValueForSale(productDataHolder: ProductDH) {}
    }
}
