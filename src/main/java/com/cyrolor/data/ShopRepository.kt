/*
 * Refreshes shop data for an outlet and rebuilds the cart from earlier items. Each fetch is a lazy
 * Completable whose action runs on subscribe. reorderAndSyncShop runs these steps in order: it
 * fetches main products, additional products and promotions, clears the cart and the promotion
 * cart, then loads all products and packaging ids in parallel. It reinserts only the given items
 * whose ids belong to a non-packaging product. The promotion refresh also drops cart promotions
 * the outlet no longer offers and then notifies cart listeners.
 */
package com.cyrolor.data

import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.products.addit.getAdditionalProducts
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.products.main.getMainProducts
import com.cyrolor.io.products.packaging.getPackageProductsIds
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import ic.funs.effector.find.Found
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import io.reactivex.Completable
import io.reactivex.Single

class ShopRepository(
    private val cartDao: CartDao
) {

    fun fetchMainProducts(
        outlet: Outlet,
        forCart: Boolean = false
    ): Completable {
        // Runs only on subscribe. The cast throws if the outlet is not a PribeTorLocation.
        return Completable.fromAction {
            getMainProducts(
                outlet as PribeTorLocation
            )
        }
    }

    fun fetchAdditionalProducts(outlet: Outlet): Completable {
        return Completable.fromAction {
            getAdditionalProducts(
                outlet as PribeTorLocation
            )
        }
    }

    fun fetchPromotionalOffers(
        outlet: Outlet
    ): Completable {
        return Completable.fromAction {
            val locationPromotions = getPromoOffers(outlet as PribeTorLocation)
                .copyToKotlinMutableList()
            // Removes cart promotions whose offer id is not among the outlet's current offers,
            // before listeners are notified of the change.
            cartDao.clearNotExistPromotions(locationPromotions.map { it.offerId }, false)
            notifyCartChanged()
        }
    }

    fun reorderAndSyncShop(
        currentOutlet: Outlet,
        items: List<ItemInCart>
    ): Single<List<Long>> {
        return fetchMainProducts(currentOutlet)
            .andThen(fetchAdditionalProducts(currentOutlet))
            .andThen(fetchPromotionalOffers(currentOutlet))
            .andThen(Completable.fromAction {})
            .andThen(cartDao.clearCart())
            .andThen(cartDao.clearPromotionCart())
            .andThen(Single.defer {
                // Runs only after the clearing steps complete; both loads run concurrently, and
                // their two results are destructured below.
                Single.fromCallable {
                    doInParallel(
                        {
                            getAllProducts()
                        },
                        {
                            getPackageProductsIds()
                        }
                    )
                }
            }).map { (allProducts, packageProductsIds) ->
                // Ids of all products except packaging ones
                val productIds: EditableList<String> = DefaultEditableList()
                // Example: with all products A, B and P, where P is packaging, the list is [A, B],
                // so items with ids B and X keep only B for insertion.
                allProducts { product: Product ->
                    val isPackage = try {
                        // packageProductsIds is walked by callback, so throwing Found stops at the
                        // first matching id, and catching it marks the product as packaging.
                        packageProductsIds {
                            if (it == product.id) throw Found
                        }
                        false
                    } catch (found: Found) {
                        true
                    }
                    if (!isPackage) productIds.add(product.id)
                }
                productIds.freeze()
                productIds.copyToKotlinMutableList()
            }.map { productIds ->
                items.filter { productIds.contains(it.id) }
            }.flatMap { cartDao.insertProductsToCartSingle(it) }
    }
}
