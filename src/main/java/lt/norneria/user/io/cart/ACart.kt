/*
 * Gives a cart of product counts that is loaded once into a shared watchable value and changed
 * optimistically. Subclasses supply the raw load task and the task that applies a count change.
 * watchCart wraps that loader and is built on first access, and loadCart is a one-shot load taken
 * from it. modifyCount loads the cart first and, on success, writes the changed list into
 * watchCart before it runs the subclass's change task.
 */
package lt.norneria.user.io.cart

import ic.design.status.Status
import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.design.task.atonce.AtOnce
import ic.design.task.ext.oneShot
import ic.design.task.ext.shared
import ic.design.task.funs.pipe.Pipe
import ic.design.task.shared.SharedWatchableWithLoader
import ic.struct.list.List
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

abstract class ACart<ProductId> {


    //----------
    //
    //  Watch & Load & Modify Cart
    //
    //----------

    protected abstract val implLoadCart:
        ((Status<List<CartItem<ProductId>>, StandardFailure>) -> Unit) -> Task


    protected abstract fun implModifyCount(productId: ProductId, dCount: Int) :
        ((Status<Unit, StandardFailure>) -> Unit) -> Task


    /**
     * Cached so every read of watchCart returns the same shared watchable and therefore the same
     * loaded state.
     */
    private val watchCartVal : Val<SharedWatchableWithLoader<List<CartItem<ProductId>>, StandardFailure>> =
        object : CachedVal<SharedWatchableWithLoader<List<CartItem<ProductId>>, StandardFailure>>() {
            override fun initValue() = shared(implLoadCart)
        }
    val watchCart : SharedWatchableWithLoader<List<CartItem<ProductId>>, StandardFailure>
        get() = watchCartVal()
    private val loadCartVal : Val<((Status<List<CartItem<ProductId>>, StandardFailure>) -> Unit) -> Task> =
        object : CachedVal<((Status<List<CartItem<ProductId>>, StandardFailure>) -> Unit) -> Task>() {
            // Built from watchCart, so loadCart goes through the shared loader instead of calling
            // implLoadCart directly.
            override fun initValue() = oneShot(watchCart)
        }
    val loadCart : ((Status<List<CartItem<ProductId>>, StandardFailure>) -> Unit) -> Task
        get() = loadCartVal()


    fun modifyCount(productId: ProductId, dCount: Int) :
        ((Status<Unit, StandardFailure>) -> Unit) -> Task =
        Pipe(loadCart) { loadCartStatus: Status<List<CartItem<ProductId>>, StandardFailure> ->
            when (loadCartStatus) {
                // Not a success: the status is passed on as it is
                is Status.InProgress -> object : AtOnce<Status<Unit, StandardFailure>>() {
                    @Suppress("UNCHECKED_CAST")
                    override fun getResult() = loadCartStatus as Status<Unit, StandardFailure>
                }
                is Status.Failed -> object : AtOnce<Status<Unit, StandardFailure>>() {
                    @Suppress("UNCHECKED_CAST")
                    override fun getResult() = loadCartStatus as Status<Unit, StandardFailure>
                }
                is Status.Success -> {
                    // Applies the same rule as the in-memory cart. For example, a loaded count of
                    // 2 with dCount -2 removes the item.
                    val newCart = lt.norneria.user.io.cart.impl.modifyCart(
                        cart = loadCartStatus.value,
                        productId = productId,
                        dCount = dCount
                    )
                    // Watchers see the new list at once, before implModifyCount's task has
                    // reported anything.
                    watchCart.set(newCart)
                    // This task becomes the pipe's result, so its status is the one that
                    // modifyCount's caller receives.
                    implModifyCount(productId, dCount)
                }
            }
        }


}
