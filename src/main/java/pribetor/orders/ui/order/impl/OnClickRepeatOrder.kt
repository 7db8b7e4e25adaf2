/*
 * Repeats a past order: its items, minus special products, go to a cart reorder on an IO thread,
 * and the result comes back on the main thread. repeatOrderTask holds the running request, so each
 * click cancels any earlier one first, and both outcomes clear it before refreshing views.
 */
package pribetor.orders.ui.order.impl

import com.cyrolor.data.database
import com.cyrolor.data.ShopRepository
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.toCartItems
import com.cyrolor.util.withoutSpecialProducts

import ic.ifaces.cancelable.Cancelable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import pribetor.orders.ui.order.OrderViewController

internal fun OrderViewController.onClickRepeatOrder() {
	
	repeatOrderTask?.cancel()
	
	val order = order!!
	
	val items = order.items?.withoutSpecialProducts()?.toCartItems() ?: emptyList()
	// Without a saved address nothing starts, though any earlier task is already cancelled.
	val address = PribeTorPrefs.address ?: return
	
	repeatOrderTask = ShopRepository(database.cartDao).reorderAndSyncShop(
		address,
		items,
	)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
			{
				repeatOrderTask = null
				updateAllViews()
				notifyCartChanged()
				goToCart()
			},
			{ e ->
				repeatOrderTask = null
				updateAllViews()
				showErrorToast(e.message)
			},
		)
	.let { disposable ->
		object : Cancelable {
			override fun cancel() {
				disposable.dispose()
			}
		}
	}
	
	updateView()
	
}
