/*
 * Loads personal offers for the checkout screen on a background thread. One request without a
 * promo code runs in parallel with one request per promo code already used in the cart, and
 * several codes are fanned out over up to 16 threads. Cart items for each code are matched to
 * catalog products and offer products, joined in promo-code order and handed to the view on the UI
 * thread. A task scope and the stored cancel task keep results of a superseded or cancelled load
 * from reaching the view.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.cart.personalOffersCartItemsByPromoCode
import com.cyrolor.io.checkout.personaloffers.getPersonalOffers
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.ext.name
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.util.getSubTitleLocalized

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.beam.Beam
import ic.parallel.beam.impl.BeamThread
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.thread.Thread
import ic.struct.array.DefaultArray
import ic.struct.array.ext.set
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun CheckoutVM.updatePersonalOffers() {

	// Without an outlet nothing is requested, since prices below depend on it.
	val outlet = outlet ?: return

	// Captured before the thread starts, so the navigation check at the end uses the value as of
	// this call.
	val isPersonalOffersShownAtLeastOnceForThisOutlet =
		isPersonalOffersShownAtLeastOnceForThisOutlet

	// Stops the previous load's thread and closes its scope, so only the latest call can update
	// the view.
	getPersonalOffersTask?.cancel()

	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {

			try {

				// Indices in this snapshot line up with indices in promoCodesOffers, which the
				// loop below relies on.
				val usedPromoCodes = personalOffersCartItemsByPromoCode.keys.copyToList()

				val (noPromoCodeOffers, promoCodesOffers) =
					doInParallel<
							List<PersonalOffer>,
							List<List<PersonalOffer>>
							>(
						action1 = {
							getPersonalOffers(promoCode = null)
						},
						action2 = {
							val promoCodesCount = usedPromoCodes.length

							if (promoCodesCount <= 0L) {
								List()
							} else if (promoCodesCount == 1L) {
								List(
									getPersonalOffers(promoCode = usedPromoCodes[0])
								)
							} else {
								// Each beam action writes only its own index, so results keep the
								// order of usedPromoCodes whatever order the requests finish in.
								val offersByPromoCode = DefaultArray<List<PersonalOffer>>(promoCodesCount)

								// Only the first failure is kept and rethrown after all requests are done
								var thrown: Throwable? = null

								val beam = object : Beam() {

									override val maxThreadsCount: Int get() = 16

									override val maxActionsCount: Long get() = promoCodesCount

									override fun BeamThread.toDoInParallel(actionIndex: Long) {
										try {
											offersByPromoCode.set(
												actionIndex,
												getPersonalOffers(promoCode = usedPromoCodes[actionIndex])
											)
										} catch (throwable: Throwable) {
											if (thrown == null) {
												thrown = throwable
											}
										}
									}
								}

								try {
									beam.startBlockingOrThrowNotNeeded()
								} catch (e: NotNeededException) {
									throw RuntimeException("Service is already started")
								}

								// Blocks until every action has finished, so the array is filled
								// or a failure recorded before either is read.
								beam.waitFor()

								val firstThrown = thrown
								if (firstThrown != null) {
									throw firstThrown
								}

								offersByPromoCode
							}
						}
					)

				val personalOffersItemsByPromoCode: EditableList<List<CheckoutPersonalOfferProductState>> =
					DefaultEditableList()

				for (promoCodeIndex in 0L until usedPromoCodes.length) {

					val promoCode = usedPromoCodes[promoCodeIndex]

					val cartItems =
						personalOffersCartItemsByPromoCode[promoCode] ?: List()

					val personalOffers = promoCodesOffers[promoCodeIndex]

					val itemsOut: EditableList<CheckoutPersonalOfferProductState> = DefaultEditableList()

					// Only the first matching product, offer and offer product count;
					// an item missing any of them is skipped
					cartItems@ for (cartItemIndex in 0L until cartItems.length) {

						val item = cartItems[cartItemIndex]

						val allProducts = allProducts

						for (productIndex in 0L until allProducts.length) {
							val product = allProducts[productIndex]
							if (product.id == item.productId) {

								for (offerIndex in 0L until personalOffers.length) {
									val offer = personalOffers[offerIndex]
									if (offer.id == item.offerId) {

										val offerProducts = offer.products

										for (offerProductIndex in 0L until offerProducts.length) {
											val offerProduct = offerProducts[offerProductIndex]
											if (offerProduct.productId == item.productId) {

												// For example, 10 per unit with 6 units in a package
												// gives 60.
												val priceForOneUnit =
													offerProduct.pricePerUnitUah * product.unitsInPackage

												val priceUahFromPricesConfig =
													product.getPriceUah(outlet)

												// oldPrice is set only when the configured price is
												// higher: with a configured 75 and an offer price of
												// 60 it is 75, and with 60 or less it is null.
												val checkoutPersonalOfferProduct =
													CheckoutPersonalOfferProductState(
														name = product.name,
														subTitle = product.getSubTitleLocalized(),
														imageThumbnailUrl = product.thumbnailImageUrl,
														priceForOneUnit = priceForOneUnit,
														oldPrice = priceUahFromPricesConfig.takeIf { price ->
															priceForOneUnit < price
														},
														count = item.quantity
													)

												itemsOut.add(checkoutPersonalOfferProduct)

												continue@cartItems
											}
										}

										// The offer matched but does not list this product, so the
										// item is skipped.
										continue@cartItems
									}
								}

								// The product matched but no offer has the item's offerId, so the
								// item is skipped.
								continue@cartItems
							}
						}
					}

					personalOffersItemsByPromoCode.add(itemsOut)
				}

				// Flattens the per-code lists in promo-code order into one list for the view.
				val personalOffersItems = personalOffersItemsByPromoCode.copyJoinListOfLists()

				// If cancel already closed the scope, nothing is posted to the UI thread.
				if (taskScope.isOpen) {
					var task: Cancelable? = null
					task = doInUiThread(
						object : Action {
							override fun run() {
								// Tells the scope this UI task has run, once it reaches the UI
								// thread.
								task?.let { taskScope.notifyTaskFinished(it) }
								// Checked again because cancel may close the scope while this
								// action waits in the UI queue.
								if (taskScope.isOpen) {

									viewCallback?.setPersonalOffersItems(
										items = if (noPromoCodeOffers.count == 0L && usedPromoCodes.count <= 1L) {
											personalOffersItems.takeIf { it.length != 0L }
										} else {
											personalOffersItems
										}
									)

									viewCallback?.updateView()

									onOrderProductsChanged()
									checkDelivery()
									recalculateOrderPrice()

									// Opens the personal offers screen automatically only the
									// first time plain offers exist for this outlet.
									if (noPromoCodeOffers.length != 0L && !isPersonalOffersShownAtLeastOnceForThisOutlet) {
										this@updatePersonalOffers.isPersonalOffersShownAtLeastOnceForThisOutlet = true
										viewCallback?.goToPersonalOffers(List(null))
									}
								}
							}
						}
					)
					// Registers the scheduled UI action with the scope so closing the scope can
					// account for it.
					task?.let { taskScope.notifyTaskStarted(it) }
				}

			} catch (e: NotAuthorizedException) {
				// An authorization failure from any request ends in a logout instead of a logged
				// warning.
				logoutFromUiThread()
			} catch (exception: Exception) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// The logger's mutex is held around implementLog and released in finally even
					// if logging throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", exception)
					} finally {
						mutex.release()
					}
				}
			}
		}
	}

	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	getPersonalOffersTask = object : Task {

		override fun cancel() {
			try {
				// Stops the thread without waiting, then closes the scope so any queued UI update
				// skips its work.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
}
