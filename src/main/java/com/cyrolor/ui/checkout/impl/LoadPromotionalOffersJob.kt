/*
 * Loads the promo offers whose ids match the cart's promotion items and turns them into pack
 * display holders. It adds the combo packs fetched by the same ids and publishes the list on the
 * main thread unless the order has already completed. An authorization failure logs the user out.
 * Any other exception is logged at warning level and shown as a server error toast.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.io.catalog.repository.fileds.getProductsPacksRepository
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.model.offers.Offer
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.packs.offersDhs
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.util.toOfferDH
import ic.ifaces.mutable.Mutable
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPromotionalOffersJob(
	offerCartItems: Collection <PromotionInCart>,
	vm: CheckoutVM
) {
	try {

		val offerIds = offerCartItems.map { it.offerId }

		val promoOffers = getPromoOffers(cachePolicy = CheckoutCachePolicy)
		// Keep only the offers that are present in the cart
		val cartOffers = DefaultEditableList <Offer> ()
		// The promo offers list is indexed by Long, so the loop runs from 0L until its length and
		// keeps only offers whose id is in the cart.
		for (index in 0L until promoOffers.length) {
			val offer = promoOffers[index]
			if (offerIds.contains(offer.offerId)) {
				cartOffers.add(offer)
			}
		}
		val offers = cartOffers.copyToKotlinMutableList()

		val offerDhs = ArrayList <PackDH> ()
		// Iterating cart items rather than offers keeps the holders in cart order; a cart item
		// with no matching offer yields no holder.
		for (packItem in offerCartItems) {
			offers.firstOrNull {
				it.offerId == packItem.offerId
			}?.let { offer ->
				packItem.toOfferDH(offer, false)
			}?.let{
				offerDhs.add(it)
			}
		}

		// Combo packs are looked up with every cart offer id and placed after the offer holders.
		val packDhs: List <PackDH> = offerDhs + getProductsPacksRepository().getComboPacksByIds(
			comboPackIds = offerIds,
			cachePolicy = CheckoutCachePolicy
		)

		withContext(Dispatchers.Main) {
			// The check skips publishing if checkout finished while the loads were running, so the
			// completed screen keeps its state.
			if (!vm.orderCompleted) {
				offersDhs = packDhs
				(vm.viewCallback as? CheckoutFragment)?.updateCartBlock()
				vm.checkoutPromotionalOffersLiveData.value = packDhs
				vm.loadFishkaWithOrderChanges()
			}
		}

	} catch (_: NotAuthorizedException) {
		vm.logoutFromUiThread()
	} catch (anyException: Exception) {
		val logger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = anyException.message
			val text = "\n" + (if (message == null) "" else message + "\n") + anyException.stackTraceToString()
			// The logger's mutex is held around the write, and it is released in finally so a
			// throwing implementLog cannot leave it seized.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		vm.renderError(
			message = R.string.serverError,
			style = MessageStyle.TOAST_WARNING
		)
	}
}
