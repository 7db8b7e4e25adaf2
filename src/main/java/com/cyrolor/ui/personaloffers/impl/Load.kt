/*
 * Loads the personal offers for the controller's type and turns them into view state. The
 * empty-on-start flag is computed and the view is drawn once, then location, the product catalogue
 * and the offer groups are fetched in parallel in the background. Each offer group is paired with
 * a promo code by index and converted into offer and product states, whose view models enforce
 * per-product and per-offer limits. The finished state is assigned and redrawn on the UI thread,
 * and any failure leads to logout or to a toast and going back.
 */
package com.cyrolor.ui.personaloffers.impl

import com.cyrolor.R
import com.cyrolor.io.cart.personaloffer.getCartPersonalOffer
import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.io.checkout.personaloffers.getCheckoutPersonalOffers
import com.cyrolor.io.checkout.promocodes.getPromoCodeOffer
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getName
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.getUnitsInPackage
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.common.funs.formatPositionsQuantity
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.personaloffers.PersonalOffersType
import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.personaloffers.State
import com.cyrolor.util.getSubTitleLocalized
import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.collection.ext.find.findOrNull
import ic.struct.collection.ext.find.findOrSkip
import ic.struct.collection.ext.reduce.sum.sum
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyJoin
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun PersonalOffersViewController.load() {
	
	// Promo mode always counts as empty on start; the other modes look at whether their cart item
	// list has no items.
	this.wasEmptyOnStart = when (this.type) {
		is PersonalOffersType.Cart -> personalOfferCartItems.count == 0L
		is PersonalOffersType.Checkout -> selectedPersonalOfferItems.count == 0L
		is PersonalOffersType.Promo -> true
	}
	
	// Draws the current state once before the background load begins.
	this.updateView()
	
	doInBackground {
		
		try {
			
			val (location, products, promoOffers) =
				doInParallel(
					{ getCurrentLocation() },
					{ getAllProducts() },
					{
						// Each branch yields a list of offer groups, and each mode yields exactly
						// one group; for Cart that group is empty when there is no cart offer.
						when (val type: PersonalOffersType = this@load.type) {
							is PersonalOffersType.Cart -> List(
								EditableList<PersonalOffer>().apply {
									val cartOffer = getCartPersonalOffer()
									if (cartOffer != null) add(cartOffer)
								}
							)
							is PersonalOffersType.Checkout -> List(getCheckoutPersonalOffers())
							is PersonalOffersType.Promo -> List(List(getPromoCodeOffer(type.promoCode, this@load.getOrderItems())))
						}
					}
				)
			// One promo code (or null) per offer group, matched by index; it must stay the same
			// length as the offer groups.
			val typeExtra: List<String?> = when (val type: PersonalOffersType = this@load.type) {
				is PersonalOffersType.Cart -> List(null)
				is PersonalOffersType.Checkout -> List(null)
				is PersonalOffersType.Promo -> List(type.promoCode)
			}
			val offersStates = EditableList<List<State.Offer>>()
			for (index in 0L until promoOffers.length) {
				val offers = promoOffers[index]
				try {
					val promoCode = typeExtra[index]
					// A promo with a code starts from an empty item list, so all its counts begin
					// at 0.
					val cartItems: List<OfferCartItem> = when (this@load.type) {
						is PersonalOffersType.Cart -> personalOfferCartItems
						is PersonalOffersType.Checkout -> selectedPersonalOfferItems
						is PersonalOffersType.Promo -> if (promoCode == null) selectedPersonalOfferItems else List()
					}
					offersStates.add(
						offers.copyConvert { offer: PersonalOffer ->
							// The product view models read the offer state they belong to
							lateinit var offerState: State.Offer
							// lateinit lets the view model callbacks refer to this offer state; it
							// is assigned before any callback can run.
							offerState = State.Offer(
								promoCode = promoCode,
								name = offer.name,
								description = offer.description,
								products = offer.addedProducts.copyConvert { addedProduct: PersonalOffer.AddedProduct ->
									// Added products missing from the catalogue are skipped
									val product = products.findOrSkip {
										id == addedProduct.productId
									}
									// Count already chosen for this offer and product, or 0 when
									// there is no matching item.
									val cartCount = cartItems.findOrNull {
										offerId == offer.id && productId == addedProduct.productId
									}?.count ?: 0
									val pricePerUnitUah = addedProduct.pricePerUnitUah
									// The price is per package, e.g. 12.5 UAH per unit times 4
									// units per package gives 50 UAH.
									val pricePerTradingUnitUah = pricePerUnitUah * product.getUnitsInPackage()
									val oldPricePerTradingUnitUah = product.getOldPriceUah(location)
									lateinit var productState: State.Product
									productState =
										State.Product(
											productId = addedProduct.productId,
											offerId = offer.id,
											priceForUnitUah = pricePerUnitUah,
											priceUah = pricePerTradingUnitUah,
											count = cartCount,
											maxCount = addedProduct.maxCount,
											viewModel = object : ProductViewModel.Editable(
												null,
												product.thumbnailImageUrl,
												product.getName().trim(),
												product.getSubTitleLocalized()?.trim().orEmpty(),
												pricePerTradingUnitUah,
												oldPricePerTradingUnitUah
											) {
												@Throws(MessageException::class)
												override fun incrementOrThrow() {
													// Per-product limit: with maxCount 3 and count 3,
													// the increment throws instead of reaching 4.
													if (productState.count >= addedProduct.maxCount) {
														throw MessageException(
															"${getResString(R.string.limit)} - ${formatPositionsQuantity(productState.maxCount)}"
														)
													}
													// Per-offer limit: with counts 2 and 3 and
													// maxProductsCount 5, the sum 5 blocks a further
													// increment.
													if (offerState.products.sum { productInOffer: State.Product ->
															productInOffer.count
														} >= offer.maxProductsCount) {
														throw MessageException(
															"${getResString(R.string.perOffer)} - ${formatPositionsQuantity(offer.maxProductsCount)}"
														)
													}
													productState.count += 1
												}
												override fun decrement() {
													productState.count -= 1
												}
												override val count: Int get() = productState.count
												// Any change redraws the whole view from the shared
												// state.
												override fun onUpdated() {
													this@load.updateView()
												}
												// Limits are enforced by throwing from
												// incrementOrThrow, not by disabling the control.
												override val canIncrement: Boolean get() = true
												override fun onClick() {}
											}
										)
									productState
								},
								maxProductsCount = offer.maxProductsCount
							)
							offerState
						}
					)
				} catch (skip: Skip) {}
			}
			// Flattens the per-group offer lists into one list.
			val newState = State(
				offers = offersStates.copyJoin()
			)
			// State is assigned and the view redrawn on the UI thread, never from the background
			// task.
			launchInUiThread {
				this@load.state = newState
				this@load.updateView()
			}
			
		} catch (e: NotAuthorizedException) {
			launchInUiThread {
				// An authorization failure ends the session rather than showing an error.
				logoutAndGoToAuthorization()
			}
			
		} catch (e: IoException) {
			launchInUiThread {
				showErrorToast(getResString(R.string.connectionError))
				goBack()
			}
			
		} catch (e: MessageException) {
			launchInUiThread {
				// The exception's own message is shown to the user.
				showErrorToast(e.message)
				goBack()
			}
			
		} catch (e: Exception) {
			val logger = globalLogger
			if (logger.isLogLevelEnabled(LogLevel.Warning)) {
				// Format: a newline, the message on its own line when present, then the stack
				// trace.
				val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
				val mutex = (logger as Mutable).mutex
				// Holds the logger's mutex so the entry is written without interleaving, and the
				// finally block releases it even if writing throws.
				mutex.seize()
				try {
					logger.implementLog(LogLevel.Warning, "Uncaught", message)
				} finally {
					mutex.release()
				}
			}
			launchInUiThread {
				// Any other failure shows a generic server error and leaves the screen.
				showErrorToast(getResString(R.string.serverError))
				goBack()
			}
			
		}
	}
}
