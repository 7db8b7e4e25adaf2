/*
 * Builds the cart section that lists the products added under the cart's personal offer. On each
 * read of subview, the outer decorator shows either the product list or an empty zero-size space,
 * depending on whether location, allProducts and cartPersonalOffer are all set. The list reads the
 * personal-offer cart items and keeps only those that match both a known product and the current
 * offer. It converts each kept item into an editable ProductViewModel priced at the offer rate.
 * Count changes go through the personal-offer cart functions, then refresh the total cost, the
 * shimmer or empty state, and personalOfferBlockView.
 */
package com.cyrolor.ui.cart.offer.view

import com.cyrolor.io.cart.personaloffer.decrementPersonalOfferCartItem
import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.io.cart.personaloffer.incrementPersonalOfferCartItemOrThrow
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.name
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.ui.cart.impl.updateShimmerOrEmptyState
import com.cyrolor.ui.cart.impl.updateTotalCostView
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.products.ProductsListView
import com.cyrolor.ui.shop.product.ProductDetailsBottomSheet
import com.cyrolor.util.subTitleLocalized

import ic.base.escape.skip.Skip
import ic.funs.effector.find.Found
import ic.gui.scope.ext.views.space.Space
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.ext.update
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun CartFragment.OfferProductsView(): View {
    // Each of these views is built at most once and then reused; child is kept even when the three
    // inputs later become null, and it is returned again once they are all set.
    var child: View? = null
    var noView: View? = null
    return object : SizePreservingDecoratorView() {

        override val subview: View; get() {
            // All three values must be non-null here, because the list items later dereference
            // allProducts and cartPersonalOffer with !! when they are read.
            if (location != null && allProducts != null && cartPersonalOffer != null) {
                return child ?: ProductsListView(
                    items = object : StaticCacheConvertList<ProductViewModel, OfferCartItem>() {

                        override val sourceList: List<OfferCartItem> get() {
                            // This list is rebuilt from the cart on every read of sourceList, so
                            // it follows the current personal-offer cart contents.
                            val personalOfferCartItems = getPersonalOfferCartItems()
                            val list: EditableList<OfferCartItem> = DefaultEditableList()
                            val length = personalOfferCartItems.length
                            for (index in 0L until length) {
                                val item = personalOfferCartItems.get(index)
                                // Found is thrown as soon as a matching element is met
                                try {
                                    // An item is kept only if its productId appears in
                                    // allProducts; when no product matches, no Found is thrown and
                                    // the item is silently skipped.
                                    allProducts!!.invoke { product: Product ->
                                        if (product.id == item.productId) throw Found
                                    }
                                } catch (found: Found) {
                                    // Items from another offer are dropped, and so are products
                                    // missing from the offer's addedProducts. For example, an item
                                    // with offerId 7 while cartPersonalOffer.id is 5 never reaches
                                    // list.add.
                                    if (cartPersonalOffer!!.id == item.offerId) {
                                        try {
                                            cartPersonalOffer!!.addedProducts.invoke { offerProduct: PersonalOffer.AddedProduct ->
                                                if (offerProduct.productId == item.productId) throw Found
                                            }
                                        } catch (found1: Found) {
                                            list.add(item)
                                        }
                                    }
                                }
                            }
                            return list
                        }

                        override fun convertItem(sourceItem: OfferCartItem): ProductViewModel {
                            val item = sourceItem
                            val personalOffer = cartPersonalOffer!!
                            val products = allProducts!!
                            // The lambda writes this captured var, so it can't be smart-cast
                            // afterwards; the explicit cast below runs only after the flag check.
                            var foundProduct: Product? = null
                            var isProductFound = false
                            // Skip ends the search at the first match
                            try {
                                products.invoke { candidate: Product ->
                                    if (candidate.id == item.productId) {
                                        foundProduct = candidate
                                        isProductFound = true
                                        throw Skip.instance
                                    }
                                }
                            } catch (skip: Skip) {}
                            // sourceList only passes items whose product exists, so this throws
                            // only if allProducts no longer holds the product when the item is
                            // converted.
                            if (!isProductFound) throw RuntimeException()
                            val product = foundProduct as Product
                            var foundOfferProduct: PersonalOffer.AddedProduct? = null
                            var isOfferProductFound = false
                            try {
                                personalOffer.addedProducts.invoke { candidate: PersonalOffer.AddedProduct ->
                                    if (candidate.productId == item.productId) {
                                        foundOfferProduct = candidate
                                        isOfferProductFound = true
                                        throw Skip.instance
                                    }
                                }
                            } catch (skip: Skip) {}
                            // Likewise, this throws only if the offer's addedProducts no longer
                            // lists the product at conversion time.
                            if (!isOfferProductFound) throw RuntimeException()
                            val offerProduct = foundOfferProduct as PersonalOffer.AddedProduct
                            // The shown price is the package price at the offer rate: with
                            // unitsInPackage 6 and pricePerUnitUah 20, the view model gets 120.
                            // The old price is taken from the product for the current location.
                            return object : ProductViewModel.Editable(
                                null,
                                product.thumbnailImageUrl,
                                product.name.trim(),
                                product.subTitleLocalized?.trim().orEmpty(),
                                product.unitsInPackage * offerProduct.pricePerUnitUah,
                                product.getOldPriceUah(location)
                            ) {

                                /**
                                 * Passes the offer product's own maxCount and the offer-wide
                                 * maxProductsCount as the limits; the total cost view is refreshed
                                 * only if the call returns without throwing.
                                 */
                                override fun incrementOrThrow() {
                                    incrementPersonalOfferCartItemOrThrow(
                                        item.offerId,
                                        item.productId,
                                        offerProduct.maxCount,
                                        personalOffer.maxProductsCount
                                    )
                                    updateTotalCostView()
                                }

                                override fun decrement() {
                                    decrementPersonalOfferCartItem(item.offerId, item.productId)
                                    updateTotalCostView()
                                }

                                /**
                                 * Read from the OfferCartItem captured when this item was
                                 * converted.
                                 */
                                override val count: Int get() = item.count

                                /**
                                 * Unlike the list's own callbacks, the sheet's increment and
                                 * decrement callbacks also call updateShimmerOrEmptyState. Closing
                                 * the sheet refreshes personalOfferBlockView if it exists.
                                 */
                                override fun onClick() {
                                    // The offer package price is passed as modifiedPrice. It is the
                                    // same value as the list price above.
                                    ProductDetailsBottomSheet.show(
                                        fragmentManager = requireActivity().supportFragmentManager,
                                        productId = product.id,
                                        canChangeCount = true,
                                        modifiedPrice = offerProduct.pricePerUnitUah * product.unitsInPackage,
                                        initialCount = item.count,
                                        incrementOrThrow = {
                                            incrementPersonalOfferCartItemOrThrow(
                                                item.offerId,
                                                item.productId,
                                                offerProduct.maxCount,
                                                personalOffer.maxProductsCount
                                            )
                                            updateShimmerOrEmptyState()
                                            updateTotalCostView()
                                        },
                                        onDecrement = {
                                            decrementPersonalOfferCartItem(item.offerId, item.productId)
                                            updateShimmerOrEmptyState()
                                            updateTotalCostView()
                                        },
                                        onClose = {
                                            personalOfferBlockView?.update()
                                        }
                                    )
                                }

                                /**
                                 * Refreshes the shimmer or empty state and then
                                 * personalOfferBlockView; the second step is skipped when that
                                 * view is null.
                                 */
                                override fun onUpdated() {
                                    updateShimmerOrEmptyState()
                                    personalOfferBlockView?.update()
                                }

                                /**
                                 * Increment is never disabled by the view model itself; the count
                                 * limits only take effect through the increment call.
                                 */
                                override val canIncrement: Boolean get() = true

                            }
                        }

                        // Returns false because sourceList is rebuilt from the cart on every read
                        // and its contents can change.
                        override fun isSourceListImmutable() = false

                    }
                ).also { child = it }
            } else {
                // A zero-size Space is shown while any of the three inputs is missing, so the
                // section takes up no room.
                return noView ?: Space(0f, 0f).also { noView = it }
            }
        }

        /**
         * The decorator reports no debug names or debug color and is always fully opaque.
         */
        override val debugName: String? get() = null
        override val touchDebugName: String? get() = null
        override val opacity: Float get() = 1f
        override val debugColor: Color? get() = null
    }
}
