/*
 * Pairs a product id with its quantity in a cart.
 */
package lt.norneria.user.io.cart

data class CartItem<ProductId>(
    val productId: ProductId,
    val count: Int
)
