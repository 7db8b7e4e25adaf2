/*
 * Builds a product column for the shop UI, where each row is a view model converted from a product
 * and carries its cart quantity and an optional label. The source list is fetched again through
 * getProducts on every access and is marked as mutable. Each row keeps its own cart counter.
 * Increment and decrement start a background cart call with the count from before the change, then
 * update the counter at once.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.io.cart.decrementCartQuantity
import com.cyrolor.io.cart.incrementCartQuantity
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ProductLabel
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.name
import com.cyrolor.ui.shop.products.adapter.dh.Promotion
import com.cyrolor.util.getSubTitleLocalized

import ic.gui.view.container.group.column.ColumnView
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.reduce.find.findOrNull
import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList

/**
 * Wraps the lower-level ProductsListView by turning products into editable view models. The
 * cartItems snapshot is read only when an item is converted.
 */
fun ProductsListView(
    toUseLabels: Boolean = false,
    getProducts: () -> List<Product>,
    cartItems: List<CartItem>,
    location: PribeTorLocation,
    horizontalPadding: Float = 0f,
    verticalPadding: Float = 15f,
    onClick: (Product) -> Unit,
    updateView: () -> Unit
): ColumnView {
    return ProductsListView(horizontalPadding, verticalPadding, object : StaticCacheConvertList<ProductViewModel, Product>() {
        override val sourceList get() = getProducts()
        override fun isSourceListImmutable() = false
        override fun convertItem(sourceItem: Product): ProductViewModel {
            val product = sourceItem
            // Starts at the matching cart item's quantity, or 0 if the product is not in the cart.
            // The lambdas below capture this var, so each converted row owns its own counter.
            var cartCount = cartItems.findOrNull { productId == product.id }?.quantity ?: 0
            // Labels are checked in a fixed priority order: a Black Friday promotion first, then
            // promotional, novelty and top sales. A product that is both a novelty and a top
            // seller gets Novelty. The flags are compared with == true, so a null flag counts as
            // false.
            val label = if (toUseLabels) {
                when {
                    product.promotion == Promotion.BLACK_FRIDAY.value -> ProductLabel.Promotion
                    product.promotional == true -> ProductLabel.Promotional
                    product.novelty == true -> ProductLabel.Novelty
                    product.topSales == true -> ProductLabel.TopSales
                    else -> null
                }
            } else null
            return object : ProductViewModel.Editable(
                label = label,
                thumbnailImageUrl = product.thumbnailImageUrl,
                name = product.name.trim(),
                info = product.getSubTitleLocalized()?.trim() ?: "",
                priceUah = product.getPriceUah(location),
                oldPriceUah = product.getOldPriceUah(location)
            ) {
                /**
                 * Reads the captured var, so the count changes as soon as the user taps, before
                 * the background call finishes.
                 */
                override val count get() = cartCount
                override val canIncrement get() = true
                override fun incrementOrThrow() {
                    // The count is captured before the increment, so the background call gets the
                    // old value. For example, it is passed 2 while cartCount becomes 3, even if
                    // the thread runs after the ++.
                    val oldCount = cartCount
                    GlobalThreadPool.newThread {
                        incrementCartQuantity(product, oldCount)
                    }
                    cartCount++
                }
                override fun decrement() {
                    // Same pattern as increment: the background call gets the count from before
                    // the decrement.
                    val oldCount = cartCount
                    GlobalThreadPool.newThread {
                        decrementCartQuantity(product, oldCount)
                    }
                    cartCount--
                }
                override fun onUpdated() {
                    updateView()
                }
                override fun onClick() {
                    onClick(product)
                }
            }
        }
    })
}
