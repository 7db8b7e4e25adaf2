/*
 * Loads the data for the personal-offers screen on a background thread and hands the result to the
 * UI thread. Location, products and offer groups come from three loaders run by doInParallel; cart
 * items are then looked up per promo code, and each offer group is paired with its promo code and
 * cart items by the same index. The result is a single State of offers with product rows, passed
 * to PersonalOffersViewController.onLoaded. Each outcome, whether success or a caught error, is
 * posted through doInUiThread and registered as started and finished with taskScope. Whatever
 * happens, thisTaskScope is finally told on the UI thread that the Cancelable in task has
 * finished.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.io.cart.personalOffersCartItemsByPromoCode
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.cart.PersonalOffersCartItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.personaloffers.ext.description
import com.cyrolor.model.personaloffers.ext.name
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.name as productName
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.checkout.personaloffers.State
import com.cyrolor.ui.common.products.ProductViewModel
import com.cyrolor.util.subTitleLocalized

import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.jvm.internal.Ref

class LoadInlinedTask(
	
	private val taskScope: CloseableTaskScope,
	
	private val thisTaskScope: TaskScope,
	private val task: Ref.ObjectRef<Cancelable?>,
	
	private val promoCodes: List<String>,
	
	private val thisLoad: PersonalOffersViewController
	
) : Thread() {
	
	override fun toDoInBackground() {
		try {
			try {
				
				val (
					location: PribeTorLocation,
					products: List<Product>,
					offerGroups: List<List<PersonalOffer>>,
				) = doInParallel(
					{ loadLocation() },
					{ loadProducts() },
					{ loadOfferGroups(promoCodes) }
				)
				
				// In every loop a Skip thrown by the body skips the item, a Break stops the iteration
				val allCartItems = DefaultEditableList<List<PersonalOffersCartItem>?>()
				// Entry i holds the cart items for promoCodes[i], and a null lookup result is
				// still added. Groups are later matched to their cart items by this index.
				for (promoCodeIndex in 0L until promoCodes.length) {
					try {
						val promoCode = promoCodes.get(promoCodeIndex)
						allCartItems.add(
							personalOffersCartItemsByPromoCode.get(promoCode)
						)
					} catch (skip: Skip) {
					} catch (breakable: Break) {
						break
					}
				}
				
				val offerStateGroups = DefaultEditableList<List<State.Offer>>()
				for (groupIndex in 0L until offerGroups.length) {
					try {
						
						val offers = offerGroups.get(groupIndex)
						
						// With no cart items for this promo code, every product in the group shows
						// quantity 0.
						val cartItems = allCartItems.get(groupIndex) ?: List()
						
						val offerStates = DefaultEditableList<State.Offer>()
						for (offerIndex in 0L until offers.length) {
							try {
								
								val offer = offers.get(offerIndex)
								
								// This is lateinit because the quantity lambdas built below
								// capture offerState before it is assigned at the end of the offer
								// loop. They only read it when invoked, after the assignment.
								lateinit var offerState: State.Offer
								val promoCode = promoCodes.get(groupIndex)
								val name = offer.name
								val description = offer.description
								val offerProducts = offer.products
								
								val productStates = DefaultEditableList<State.Product>()
								for (offerProductIndex in 0L until offerProducts.length) {
									try {
										
										val offerProduct = offerProducts.get(offerProductIndex)
										
										var foundProduct: Product? = null
										// This is a linear search for the loaded product with the
										// same productId, and the first match wins.
										for (productIndex in 0L until products.length) {
											val candidate = products.get(productIndex)
											if (candidate.productId == offerProduct.productId) {
												foundProduct = candidate
												break
											}
										}
										// An offer product with no loaded product is dropped, and
										// the loop moves to the next offer product.
										val product = foundProduct ?: continue
										
										var cartItem: PersonalOffersCartItem? = null
										// The cart item must match both the offer id and the
										// product id, so the same product in two offers keeps
										// separate quantities.
										for (cartItemIndex in 0L until cartItems.length) {
											val candidate = cartItems.get(cartItemIndex)
											if (
												candidate.offerId == offer.id &&
												candidate.productId == offerProduct.productId
											) {
												cartItem = candidate
												break
											}
										}
										
										// This is the package price, not the unit price. For
										// example, 6 units in a package at 25 per unit gives 150.
										val price = product.unitsInPackage * offerProduct.pricePerUnitUah
										val oldPriceUah = product.getOldPriceUah(location)
										val quantity = cartItem?.quantity ?: 0
										
										// This is lateinit because the Editable view model's click
										// and quantity lambdas refer to the very State.Product
										// being constructed.
										lateinit var productState: State.Product
										productState = State.Product(
											offerProduct.productId,
											offer.id,
											product.productName,
											product.subTitleLocalized,
											offerProduct.pricePerUnitUah,
											price,
											quantity,
											offerProduct.maxQuantity,
											ProductViewModel.Editable(
												null,
												product.thumbnailImageUrl,
												product.productName.trim(),
												product.subTitleLocalized?.trim() ?: "",
												price,
												oldPriceUah,
												quantity,
												{ changeCartQuantity(offerState, offer, offerProduct, productState, 1) },
												{ changeCartQuantity(offerState, offer, offerProduct, productState, -1) },
												{ thisLoad.onProductClick(productState) }
											)
										)
										productStates.add(productState)
										
									} catch (skip: Skip) {
									} catch (breakable: Break) {
										break
									}
								}
								
								// The offer is added even when none of its products were found,
								// leaving an empty product list.
								offerState = State.Offer(promoCode, name, description, productStates)
								offerStates.add(offerState)
								
							} catch (skip: Skip) {
							} catch (breakable: Break) {
								break
							}
						}
						
						offerStateGroups.add(offerStates)
						
					} catch (skip: Skip) {
					}
				}
				
				// The per-group lists are flattened in group order into one list of offers.
				val state = State(offerStateGroups.copyJoinListOfLists())
				
				// If the scope was closed meanwhile, the result is dropped, but the finally block
				// still runs.
				if (!taskScope.isOpen) return
				
				// Ref lets the posted lambda read its own Cancelable handle so it can report
				// itself finished. If doInUiThread returns null, neither started nor finished is
				// reported.
				val uiTask = Ref.ObjectRef<Cancelable?>()
				uiTask.element = doInUiThread {
					uiTask.element?.let { taskScope.notifyTaskFinished(it) }
					thisLoad.onLoaded(state)
				}
				val startedTask = uiTask.element
				if (startedTask != null) {
					taskScope.notifyTaskStarted(startedTask)
				}
				
			} catch (e: NotAuthorizedException) {
				// Each error branch follows the same post-and-register pattern as success, mapped
				// to its own controller callback, and only while the scope is open.
				if (taskScope.isOpen) {
					val uiTask = Ref.ObjectRef<Cancelable?>()
					uiTask.element = doInUiThread {
						uiTask.element?.let { taskScope.notifyTaskFinished(it) }
						thisLoad.onNotAuthorized()
					}
					val startedTask = uiTask.element
					if (startedTask != null) {
						taskScope.notifyTaskStarted(startedTask)
					}
				}
			} catch (e: IoException) {
				if (taskScope.isOpen) {
					val uiTask = Ref.ObjectRef<Cancelable?>()
					uiTask.element = doInUiThread {
						uiTask.element?.let { taskScope.notifyTaskFinished(it) }
						thisLoad.onConnectionError()
					}
					val startedTask = uiTask.element
					if (startedTask != null) {
						taskScope.notifyTaskStarted(startedTask)
					}
				}
			} catch (e: MessageException) {
				if (taskScope.isOpen) {
					val uiTask = Ref.ObjectRef<Cancelable?>()
					uiTask.element = doInUiThread {
						uiTask.element?.let { taskScope.notifyTaskFinished(it) }
						thisLoad.onMessageError(e)
					}
					val startedTask = uiTask.element
					if (startedTask != null) {
						taskScope.notifyTaskStarted(startedTask)
					}
				}
			} catch (e: Exception) {
				// An unexpected exception is logged at Warning while holding the logger's mutex,
				// then reported as an unknown error.
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", e)
					} finally {
						mutex.release()
					}
				}
				if (taskScope.isOpen) {
					val uiTask = Ref.ObjectRef<Cancelable?>()
					uiTask.element = doInUiThread {
						uiTask.element?.let { taskScope.notifyTaskFinished(it) }
						thisLoad.onUnknownError()
					}
					val startedTask = uiTask.element
					if (startedTask != null) {
						taskScope.notifyTaskStarted(startedTask)
					}
				}
			}
		} finally {
			// This is posted unconditionally, even when taskScope is closed, so the owning scope
			// always learns that this load ended.
			doInUiThread {
				task.element?.let { thisTaskScope.notifyTaskFinished(it) }
			}
		}
	}
	
}
