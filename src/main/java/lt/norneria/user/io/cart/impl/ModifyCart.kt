/*
 * Returns a new list in which one product's count is changed by dCount. The input list is left as
 * it is.
 */
package lt.norneria.user.io.cart.impl

import ic.base.throwables.NotExistsException
import ic.funs.effector.copy.toEditableList
import ic.struct.arr.ext.set
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import lt.norneria.user.io.cart.CartItem

internal fun <ProductId> modifyCart(
    cart: List<CartItem<ProductId>>,
    productId: ProductId,
    dCount: Int
) : List<CartItem<ProductId>> {

    // The edits go to this copy, and the caller's list is never touched.
    val newCart = cart.toEditableList()

    try {
        val length = newCart.length
        var i = 0L
        while (true) {
            // No item with this product yet
            if (i >= length) throw NotExistsException
            if (newCart[i].productId == productId) {
                val item = newCart[i]
                val count = item.count + dCount
                // For example, a count of 2 with dCount -3 gives -1, so the item is dropped rather
                // than kept at zero or below.
                if (count <= 0) {
                    newCart.remove(i)
                } else {
                    newCart[i] = item.copy(count = count)
                }
                break
            }
            i++
        }
    } catch (nee: NotExistsException) {
        // Only a positive delta adds a new item. A missing product with dCount of 0 or less leaves
        // the list unchanged.
        if (dCount > 0) newCart.add(CartItem(
            productId = productId,
            count = dCount
        ))
    }

    return newCart.copyToList()
}
