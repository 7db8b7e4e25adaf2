/*
 * Shows the shop's packs. On open it loads them from the repository on a pool thread, then
 * rebuilds the container's child views on the UI thread only when the list differs from the one
 * last shown. A cart-change listener reloads without the loading state, so the visible items stay
 * until new data arrives. Each load cancels the previous one, and its UI work runs through a
 * closeable task scope, so callbacks from a cancelled load or a closed controller do nothing. Item
 * clicks either navigate from the fragment or hand cart edits to the view model.
 */
package com.cyrolor.ui.shop.packs

import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.view.isVisible

import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.io.catalog.repository.fileds.productsPacksRepository
import com.cyrolor.databinding.ItemComboPackBinding
import com.cyrolor.databinding.ItemPromotionalOfferBinding
import com.cyrolor.databinding.OffersBinding
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.io.cart.listenOnCartChanged
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.shop.ShopFragmentDirections
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.adapter.base.BaseProductPacksViewHolder
import com.cyrolor.ui.shop.packs.adapter.holder.ComboPackViewHolder
import com.cyrolor.ui.shop.packs.adapter.holder.PromoOfferViewHolder
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.util.PromoSetsHelper

import ic.android.app.thisApp
import ic.android.storage.res.getResString
import ic.android.ui.view.scope.AndroidViewScope
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.AndroidView
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

class PacksViewController(
	val fragment: ShopFragment
) : ViewController() {

	/**
	 * Null until initView inflates it; every use here except the return in initView is null-safe,
	 * so load results that arrive before inflation change no views.
	 */
	private var binding: OffersBinding? = null

	val viewModel = ProductsPacksVM()

	override fun onOpen() {
		viewModel.open()
		viewModel.viewCallback = object : ProductsPacksVC {
			override fun onErrorOccurred(message: String) {
				fragment.renderMessage(message, MessageStyle.TOAST_WARNING)
			}
		}
		// Reloads with toShowLoadingState = false, so the list is not hidden and is replaced only
		// if the fetched data differs.
		listenCartChangedTask = listenOnCartChanged {
			launchInUiThread {
				load(toShowLoadingState = false)
			}
		}
		load()
	}

	private var listenCartChangedTask: Cancelable? = null

	var isLoaded: Boolean = false

	/**
	 * Compared with == against each new result; an equal list skips the rebuild entirely, leaving
	 * existing item views untouched.
	 */
	private var oldProductsPacks: List<PackDH>? = null

	private var loadTask: Cancelable? = null

	fun load(toShowLoadingState: Boolean = true) {
		if (toShowLoadingState) {
			isLoaded = false
			binding?.itemsContainer?.isVisible = false
			updateViewAtOnce()
		}
		// Cancelling the previous load closes its scope, so its pending UI callbacks find the
		// scope closed and skip their action, and an older result cannot overwrite a newer one.
		loadTask?.cancel()
		val taskScope = CloseableTaskScope()
		// Written only on the UI thread: by the outer finally through doInUiThread, and by
		// cancel() when that is called from the UI thread.
		var isTaskActive = true
		val thread = GlobalThreadPool.newThread {
			try {
				try {
					val productsPacks: List<PackDH> =
						productsPacksRepository.getProductsPacks()
					taskScope.launchInUiThread {
						binding?.itemsContainer?.isVisible = true
						// For example, a cart change that returns the same packs leaves the views
						// as they are.
						if (productsPacks != oldProductsPacks) {
							oldProductsPacks = productsPacks
							binding?.itemsContainer?.apply {
								removeAllViews()
								for (it in productsPacks) {
									// Each holder is inflated with attachToRoot = false and
									// attached by the addView below, in list order.
									val viewHolder: BaseProductPacksViewHolder = when (it) {
										is PackDH.ComboPackDH -> ComboPackViewHolder(
											binding = ItemComboPackBinding.inflate(
												LayoutInflater.from(context),
												this,
												false
											),
											itemClickListener = adapterCallback
										)
										is PackDH.PromotionalOfferDH ->  PromoOfferViewHolder(
											binding = ItemPromotionalOfferBinding.inflate(
												LayoutInflater.from(context),
												this,
												false
											),
											itemClickListener = adapterCallback
										)
									}
									viewHolder.onBind(it)
									addView(viewHolder.itemView)
								}
							}
						}
					}
				} catch (e: NotAuthorizedException) {
					// An authorization failure logs out instead of showing a toast.
					taskScope.launchInUiThread {
						viewModel.logoutFromUiThread()
					}
				} catch (e: IoException) {
					taskScope.launchInUiThread { showToast(getResString(R.string.connectionError)) }
				} catch (e: MessageException) {
					taskScope.launchInUiThread { showToast(e.message) }
				} catch (e: Exception) {
					// Only unexpected exceptions are logged; the mapped cases above just show
					// their message.
					log(LogLevel.Warning, "Uncaught", e)
					taskScope.launchInUiThread { showToast(getResString(R.string.serverError)) }
				} finally {
					// Runs after success or any caught failure, so isLoaded becomes true on errors
					// too, but only while the scope is still open.
					taskScope.launchInUiThread {
						loadTask = null
						isLoaded = true
						updateViewAtOnce()
					}
				}
			} finally {
				// Outside the scope, so the task reports inactive even after the scope was closed.
				doInUiThread { isTaskActive = false }
			}
		}
		loadTask = object : Task {
			override val isActive: Boolean get() = isTaskActive
			override fun cancel() {
				try {
					// NotNeededException is ignored, so the scope is still closed and the flag
					// still cleared.
					thread.stopNonBlockingOrThrow()
				} catch (e: NotNeededException) {}
				taskScope.close()
				isTaskActive = false
			}
		}
	}

	private val adapterCallback = object : ProductsAdapter.ItemClickListener {

		override fun onClickComboPack(comboPack: PackDH.ComboPackDH) {
			fragment.navigate(ShopFragmentDirections.toComboPackDetails(comboPackId = comboPack.id))
		}

		override fun onClickPromotionalOffer(
			promoOffer: PackDH.PromotionalOfferDH,
			set: SetInPromotionOffer
		) {
			// Mode 1 when the promo set is editable, otherwise 2.
			val openedFrom: Int = if (PromoSetsHelper.isPromoSetEditable(promoOffer.origin)) 1 else 2
			fragment.navigate(ShopFragmentDirections.toPromoOfferSetupSheetFragment(
				promotionOfferId = promoOffer.origin.offerId,
				promoSet = set,
				mode = openedFrom,
				toEnableChangeCount = true
			))
		}

		override fun onAddComboPackToCart(comboPack: PackDH.ComboPackDH) {
			viewModel.addComboPackToCart(comboPack = comboPack)
		}

		override fun onDeleteComboPackFromCart(comboPack: PackDH.ComboPackDH) {
			viewModel.deleteComboPackFromCart(comboPack = comboPack)
		}

		override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {
			viewModel.addPromotionOfferToCart(offer = promoOffer)
		}

		override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) {
			viewModel.deletePromotionOfferFromCart(offer = promoOffer)
		}
	}

	/**
	 * Stops both the cart listener and any running load, so no later UI callback of this
	 * controller runs its action.
	 */
	override fun onClose() {
		listenCartChangedTask?.cancel()
		listenCartChangedTask = null
		loadTask?.cancel()
		loadTask = null
	}

	override fun initView(): View {
		return object : AndroidView() {
			override val layoutWidth: Float = Float.POSITIVE_INFINITY
			override val layoutHeight: Float = Float.NEGATIVE_INFINITY
			override val layoutWeight: Float = 1F
			override val layoutHorizontalAlign: Float = center
			override val layoutVerticalAlign: Float = center
			override val opacity: Float = 1F
			override val debugName: String = "AndroidView"
			override val debugColor: Color? = null
			override fun AndroidViewScope.initAndroidView(): android.view.View {
				// Inflated without a parent; the returned root is attached by the surrounding
				// view.
				binding = OffersBinding.inflate(LayoutInflater.from(context))
				return binding!!.root
			}
		}
	}
}

// Runs the action on the UI thread as a task registered in this scope, if the scope is still open
private fun TaskScope.launchInUiThread(action: () -> Unit) {
	// A closed scope drops the action at once, without posting anything.
	if (!isOpen) return
	val lock = Any()
	var isNotified = false
	var isFinished = false
	lateinit var task: Cancelable
	// The posted block may run before or after the registration below; the lock and flags keep
	// start and finish notifications paired. If the block runs first, isFinished is set while
	// isNotified is false, so no finish is sent and the registration is then skipped.
	task = doInUiThread {
		// The task is unregistered only if it has already been registered in the scope
		val toRun = synchronized(lock) {
			isFinished = true
			val isScopeOpen = isOpen
			if (isScopeOpen && isNotified) notifyTaskFinished(task)
			isScopeOpen
		}
		// Called outside the lock, so a slow action does not block the registration step.
		if (toRun) action()
	}
	synchronized(lock) {
		if (!isFinished) {
			notifyTaskStarted(task)
			isNotified = true
		}
	}
}

/**
 * Uses the application context, so the toast is shown even without a live view.
 */
private fun showToast(text: String?) {
	log(LogLevel.Debug, "showToast", "text: \"$text\"")
	Toast.makeText(thisApp, text, Toast.LENGTH_LONG).show()
}

private fun log(level: LogLevel, tag: String, message: Any?) {
	val logger = globalLogger
	if (!logger.isLogLevelEnabled(level)) return
	// Throwables become a newline, the message line if present, then the full stack trace.
	val text = if (message is Throwable) {
		"\n" + (message.message?.let { "$it\n" } ?: "") + message.stackTraceToString()
	} else {
		message.toString()
	}
	// The logger must implement Mutable; holding its mutex around implementLog keeps entries from
	// different threads from interleaving.
	val mutex = (logger as Mutable).mutex
	mutex.seize()
	try {
		logger.implementLog(level, tag, text)
	} finally {
		mutex.release()
	}
}
