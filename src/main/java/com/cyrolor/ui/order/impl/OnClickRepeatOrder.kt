/*
 * Reorders the current order's items: any reorder in progress is cancelled, and the items, minus
 * special products, are converted to cart items and sent with the saved address through
 * ShopRepository on an IO thread. On the main thread both outcomes clear repeatOrderTask and
 * refresh the view; success then notifies the cart and opens it, and failure shows the error
 * message.
 */
package com.cyrolor.ui.order.impl

import com.cyrolor.data.ShopRepository
import com.cyrolor.data.database
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.toCartItems
import com.cyrolor.util.withoutSpecialProducts
import ic.ifaces.cancelable.Cancelable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun OrderViewController.onClickRepeatOrder() {
    
    repeatOrderTask?.cancel()
    
    // Null items give an empty list, so the request is still sent with no items.
    val cartItems = order!!.items
        ?.withoutSpecialProducts()
        ?.toCartItems()
        .orEmpty()
    
    // Without a saved address this returns silently, after the earlier reorder was already
    // cancelled.
    val address = PribeTorPrefs.address ?: return
    
    val disposable = ShopRepository(database.cartDao)
        .reorderAndSyncShop(address, cartItems)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                repeatOrderTask = null
                updateView()
                
                notifyCartChanged()
                goToCart()
            },
            {
                repeatOrderTask = null
                updateView()
                
                showErrorToast(it.message)
            }
        )
    
    repeatOrderTask = object : Cancelable {
        override fun cancel() {
            disposable.dispose()
        }
    }
    
    // Refreshes the view now that repeatOrderTask is set.
    updateView()
    
}
