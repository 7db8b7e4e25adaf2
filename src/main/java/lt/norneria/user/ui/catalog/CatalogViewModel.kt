/*
 * Combines a category's product watch with the cart watch and turns each combined result into a
 * frozen list of catalog rows. Rows keep the order the products arrive in, each paired with its
 * cart count and multiplied price. Cart changes go back through the cart's modifyCount in steps of
 * one.
 */
package lt.norneria.user.ui.catalog

import ic.base.escape.skip.Skip
import ic.design.status.Status
import ic.design.status.failure.StandardFailure
import ic.design.status.funs.IfSuccess
import ic.design.task.Task
import ic.design.task.parallel.Parallel
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import lt.norneria.user.io.cart.ACart
import lt.norneria.user.io.cart.CartItem
import lt.norneria.user.io.products.AProductsApi
import lt.norneria.user.model.AProduct
import lt.norneria.user.ui.common.state.ProductsItemViewState

class CatalogViewModel<in Location, in Category, ProductId, Product: AProduct<ProductId>>(
    private val productsApi: AProductsApi<Location, Category, ProductId, Product>,
    private val cart: ACart<ProductId>,
    private val category: Category,
) {

    val watchViewState: ((Status<List<ProductsItemViewState<ProductId, Product>>, StandardFailure>) -> Any?) -> Task = run {
        val parallel = Parallel(
            productsApi.watchProducts(category),
            cart.watchCart
        )
        // Only the success branch is mapped. Each product takes the count of its first matching
        // cart item, or 0 when none matches: with products A and B and a cart holding B at count
        // 2, the rows read A 0 and B 2.
        val toViewStates = IfSuccess { (products, cartItems): Pair<List<Product>, List<CartItem<ProductId>>> ->
            val viewStates = DefaultEditableList<ProductsItemViewState<ProductId, Product>>()
            products.forEach { product ->
                var cartItem: CartItem<ProductId>? = null
                // Skip stops the iteration at the first cart item of this product
                try {
                    cartItems.forEach {
                        if (it.productId == product.id) {
                            cartItem = it
                            throw Skip.instance
                        }
                    }
                } catch (skip: Skip) {}
                viewStates.add(
                    ProductsItemViewState(
                        id = product.id,
                        product = product,
                        price = product.price * product.priceMultiplier,
                        count = cartItem?.count ?: 0
                    )
                )
            }
            viewStates.freeze()
            viewStates
        }
        return@run { onResult ->
            parallel { status ->
                try {
                    // A Skip thrown while mapping the status or by onResult is swallowed, so that
                    // status produces no further effect.
                    onResult(toViewStates(status))
                } catch (skip: Skip) {}
            }
        }
    }

    /**
     * Adds one unit, and removeFromCart subtracts one, both through the same cart call.
     */
    fun addToCart(productId: ProductId) = cart.modifyCount(productId, 1)

    fun removeFromCart(productId: ProductId) = cart.modifyCount(productId, -1)
}
