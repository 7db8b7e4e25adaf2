/*
 * Keeps the cart only in memory. Loading succeeds at once with the current list, and each count
 * change replaces that list using modifyCart.
 */
package lt.norneria.user.io.cart

import ic.design.status.Status
import ic.design.task.atonce.AtOnce
import ic.struct.list.List

class RamCart<ProductId>: ACart<ProductId>() {


    //----------
    //
    //  Cart
    //
    //----------

    private var cart = List<CartItem<ProductId>>()

    override val implLoadCart : AtOnce<Status.Success<List<CartItem<ProductId>>>> =
        object : AtOnce<Status.Success<List<CartItem<ProductId>>>>() {
            // Returns the list held in cart when getResult is called. There is no failure path.
            override fun getResult() : Status.Success<List<CartItem<ProductId>>> = Status.Success(cart)
        }

    override fun implModifyCount(productId: ProductId, dCount: Int): AtOnce<Status.Success<Unit>> =
        object : AtOnce<Status.Success<Unit>>() {
            override fun getResult() : Status.Success<Unit> {
                cart = lt.norneria.user.io.cart.impl.modifyCart(
                    cart = cart,
                    productId = productId,
                    dCount = dCount
                )
                // Always reports success once the list has been replaced.
                return Status.Success(Unit)
            }
        }


}
