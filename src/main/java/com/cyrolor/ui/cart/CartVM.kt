/*
 * Cart screen view model that turns the stored cart items and promotions into a loaded cart list,
 * price totals and a recommended-products list. subscribe combines the two cart flows, and for
 * each change it fetches promo offers and all products in parallel, builds offer, pack and product
 * holders, keeps the product holders for clearCart, restarts the recommended subscription and
 * posts the two totals that cartTotalLiveData adds up. A cancel flag is shared by the loading
 * steps, the error handler and the UI-thread delivery. onCleared disposes the recommended
 * subscription and the auto-scroll helper.
 */
package com.cyrolor.ui.cart

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrolor.R
import com.cyrolor.base.BaseProductVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.io.catalog.repository.fileds.getProductsPacksRepository
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.products.recommended.getRecommendedProducts
import com.cyrolor.io.promooffers.getPromoOffersByIds
import com.cyrolor.model.cart.CartItem
import com.cyrolor.ui.main.AutoScrollHelper
import com.cyrolor.ui.shop.products.adapter.dh.IProductDH
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import com.cyrolor.util.filterRecommended
import com.cyrolor.util.sortBySequence
import com.cyrolor.util.toOfferDH
import com.cyrolor.util.toProductDH
import com.cyrolor.util.toProductDHs
import com.cyrolor.util.totalOffersPrice
import com.cyrolor.util.totalPrice

import ic.base.annotations.Blocking
import ic.base.kcollections.ext.copy.copyToList
import ic.base.throwables.NotNeededException
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.struct.list.ext.reduce.find.findOrNull
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

import org.koin.core.component.inject

@Suppress("CheckResult")
class CartVM : BaseProductVM<CartVC>() {

	private val firebaseDbManager: LiveFirebaseDbManager by inject()


	/**
	 * Product holders from the latest finished load. subscribe resets this to null, and clearCart
	 * reads it to report which items were removed.
	 */
	internal var productsDHs: List<ProductDH>? = null

	val recommendedProductsLiveData: MutableLiveData<List<IProductDH>> =
		MutableLiveData()

	internal var recommendedProductsDisposable: Disposable? = null

	/**
	 * Hands out the same helper instance that is built below, so it can be attached to a
	 * lifecycle.
	 */
	val autoScrollLifecycleObserver: LifecycleObserver get() =
		autoScrollHelper as LifecycleObserver


	/**
	 * Scrolling is on only when the settings' cardRecommends flag is true, and null settings turn
	 * it off. Each page callback asks the attached view for the next recommended product.
	 */
	private val autoScrollHelper = AutoScrollHelper(
		firebaseDbManager = firebaseDbManager,
		isScrollEnable = {
			it?.cardRecommends ?: false
		},
		nextPageCallback = {
			viewCallback?.scrollNextRecommendedProduct()
		}
	)

	
	/**
	 * Runs the recommended lookup on the calling thread, so it is called from inside the IO
	 * loading flow.
	 */
	@Blocking
	private fun getRecommendedProducts(
		cartItems: List<ItemInCart>,
		cartPromotions: List<PromotionInCart>
	) {
		// For example, items [a, b] and one promotion with [b, c] give [a, b, c].
		val productIds = (
			cartItems.map { it.id } +
			cartPromotions.flatMap { it.productIds }
		).distinct()

		val recommendedProducts = getRecommendedProducts(
			DefaultEditableSet<String>().apply {
				productIds.forEach { add(it) }
			}
		)

		// Each settings emission rebuilds the list from the products fetched once above. A null or
		// empty sequence gives an empty list; otherwise products are filtered and ordered by that
		// sequence.
		recommendedProductsDisposable =
			executeE(firebaseDbManager.mainScreensSettingsSubject) { mainScreensSettings ->
				val sequence =
					mainScreensSettings.recommendedProductsSequence

				this.recommendedProductsLiveData.value =
					if (sequence.isNullOrEmpty()) emptyList()
					else recommendedProducts.copyToKotlinMutableList()
						.filterRecommended(sequence)
						.toProductDHs(
							cartItems = cartItems,
							outlet = PribeTorPrefs.address,
							false
						).toMutableList().sortBySequence(sequence)
			}
	}

	
	internal val productsTotalPriceLiveData = MutableLiveData<BigDecimal>()
	internal val promoOffersTotalPriceLiveData = MutableLiveData<BigDecimal>()

	/**
	 * Each source adds the other's last value, and a total not yet posted counts as zero. For
	 * example, products at 10.50 give 10.50, and offers posted later at 3 give 13.50.
	 */
	val cartTotalLiveData = MediatorLiveData<BigDecimal>().apply {
		addSource(productsTotalPriceLiveData) {
			value = it.add(promoOffersTotalPriceLiveData.value ?: BigDecimal.ZERO)
		}
		addSource(promoOffersTotalPriceLiveData) {
			value = it.add(productsTotalPriceLiveData.value ?: BigDecimal.ZERO)
		}
	}

	fun subscribe(onLoaded: (CartState) -> Unit): Cancelable {
		// Until this subscription's first load finishes, clearCart reports no items.
		productsDHs = null

		// Captured by the loading flow, the catch block and the delivery lambda, so one cancel
		// call reaches all three.
		var isCanceled = false

		viewModelScope.launch(Dispatchers.IO) {
			combine(
				cartDao.loadCartItemsFlow(),
				cartDao.loadPromotionsFlow(),
				transform = { cartItems, promotions -> flow {
					// offerIds has duplicates removed before the fetch. Promotions that share an
					// offer are still each matched below.
					val offerIds = promotions.map { it.offerId }.distinct()
					val (promoOffers, products) = doInParallel(
						{ getPromoOffersByIds(offerIds.copyToList()).copyToKotlinMutableList() },
						{ getAllProducts() }
					)
					// These checks stop work between slow steps after a cancel or logout. The
					// thrown exception reaches the catch below, which logs it but shows no toast
					// because the flag is set.
					if (isCanceled) throw NotNeededException
					// A promotion whose offer was not returned is dropped.
					val promoOffersDH = promotions.mapNotNull { promotion ->
						promoOffers.find { it.offerId == promotion.offerId }?.let { promoOffer ->
							promotion.toOfferDH(promoOffer, false)
						}
					}
					if (isCanceled) throw NotNeededException
					val productsPacks = getProductsPacksRepository()
						.getComboPacksByIds(promotions.map { it.offerId })
					if (isCanceled) throw NotNeededException
					val packs = productsPacks + promoOffersDH
					if (isCanceled) throw NotNeededException
					// Keeps the cart's item order. Items missing from the catalog, or with no
					// holder, are dropped.
					val productsDHs = cartItems
						.map { it.id }
						.mapNotNull { id -> products.findOrNull { it.id == id } }
						.mapNotNull { product ->
							product.toProductDH(
								cartItems = cartItems,
								outlet = PribeTorPrefs.address,
								withManualCountChanging = true
							)

						}

					if (isCanceled) throw NotNeededException

					this@CartVM.productsDHs = productsDHs

					// The previous settings subscription is disposed first, so only the newest
					// cart contents update the recommended list.
					recommendedProductsDisposable?.dispose()

					getRecommendedProducts(
						cartItems = cartItems,
						cartPromotions = promotions
					)

					if (isCanceled) throw NotNeededException

					// postValue is used because this runs on an IO thread. Each post makes
					// cartTotalLiveData recompute.
					promoOffersTotalPriceLiveData.postValue(packs.totalOffersPrice())
					productsTotalPriceLiveData.postValue(productsDHs.totalPrice())
					emit(CartState.Loaded(
						packs + productsDHs
					))
				}
				.flowOn(Dispatchers.IO)
				.catch { t ->
					when (t) {
						is NotAuthorizedException -> {
							// Logged out: nothing more is loaded or delivered, as after cancel.
							isCanceled = true
							logoutFromUiThread()
						}
						else -> {
							// Writes the warning while holding the logger's mutex. The finally
							// block releases it even if the write throws.
							val globalLogger = getGlobalLogger()
							val level = LogLevel.Warning
							if (globalLogger.isLogLevelEnabled(level)) {
								val message = "\n" + (t.message?.let { it + "\n" } ?: "") + t.stackTraceToString()
								val mutex = (globalLogger as Mutable).mutex
								mutex.seize()
								try {
									globalLogger.implementLog(level, "Uncaught", message)
								} finally {
									mutex.release()
								}
							}

							// After a cancel, failures stay silent.
							if (!isCanceled) {
								renderError(R.string.serverError, MessageStyle.TOAST_WARNING)
							}
						}
					}
				} }
			)
			// Each emission is loaded in a flow of its own, so a failure ends only that one and the next
			// cart change loads again; a cancelled subscription ends at its next emission.
			.takeWhile { !isCanceled }
			.flattenConcat()
			.onEach {
				// The flag is checked again on the UI thread, because a cancel can arrive between
				// emission and delivery.
				doInUiThread {
					if (!isCanceled) {
						onLoaded(it)
					}
				}
			}
			.launchIn(viewModelScope)
		}
		// Cancel only sets the flag. The flow ends at its next emission, and its results are no
		// longer delivered.
		return object : Cancelable {
			override fun cancel() {
				isCanceled = true
			}
		}
	}


	/**
	 * Reports every product from the last load with its count, or an empty list before any load.
	 * It then clears items and promotions in sequence and notifies only after both finish.
	 */
	fun clearCart() {
		val productsDHs = this.productsDHs
		trackRemoveFromCart(
			cartItems = if (productsDHs != null) {
				DefaultEditableList<CartItem>().apply {
					productsDHs.forEach {
						add(CartItem(it.id, null, it.count))
					}
				}
			} else {
				ic.struct.list.List<CartItem>()
			}
		)
		execute(cartDao.clearCart().andThen(cartDao.clearPromotionCart())) {
			notifyCartChanged()
		}
	}

	/**
	 * Stops the recommended settings subscription and the auto-scroll helper together with the
	 * view model.
	 */
	override fun onCleared() {
		super.onCleared()
		recommendedProductsDisposable?.dispose()
		autoScrollHelper.onCleared()
	}

}
