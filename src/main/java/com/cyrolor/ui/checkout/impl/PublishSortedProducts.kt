/*
 * Coroutine block that publishes the id-sorted product holders to the view model's LiveData and
 * then calls loadFishkaWithOrderChanges.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

import kotlinx.coroutines.CoroutineScope

internal class PublishSortedProducts(
	private val vm: CheckoutVM,
	private val productsDataHoldersSortedByIds: List<ProductDH>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// Once the order is completed, neither the list update nor the follow-up load runs.
		if (!vm.orderCompleted) {
			vm.productsLiveData.value = productsDataHoldersSortedByIds
			vm.loadFishkaWithOrderChanges()
		}
	}
}
