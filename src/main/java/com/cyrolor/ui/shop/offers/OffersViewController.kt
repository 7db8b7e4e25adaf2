/*
 * Shows the shop's product packs in a recycler view and reloads them from the products packs
 * repository on a background thread. onOpen opens the view model, sends its errors to the fragment
 * as warning toasts, and subscribes to cart changes so that each change reloads the list without
 * clearing it first. load cancels any earlier load and fetches on a Thread. It posts the result,
 * any error toast and the final isLoaded update to the UI thread through a CloseableTaskScope, and
 * each posted action first checks that the scope is still open. Item clicks either navigate
 * through the fragment or pass cart edits to the view model, and onClose cancels the cart
 * subscription and any pending load.
 */
package com.cyrolor.ui.shop.offers

import android.view.LayoutInflater
import android.widget.Toast
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.db.entity.promotion.SetInPromotionOffer
import com.cyrolor.data.io.catalog.repository.fileds.productsPacksRepository
import com.cyrolor.databinding.OffersBinding
import com.cyrolor.io.cart.listenOnCartChanged
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.shop.ShopFragment
import com.cyrolor.ui.shop.ShopFragmentDirections
import com.cyrolor.ui.shop.packs.ProductsPacksVC
import com.cyrolor.ui.shop.packs.ProductsPacksVM
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.packs.adapter.ProductsPacksAdapter
import com.cyrolor.ui.shop.products.adapter.ProductsAdapter
import com.cyrolor.util.PromoSetsHelper
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import ic.android.app.thisApp
import ic.android.storage.res.getResString
import ic.android.ui.view.group.ext.setSingleChildView
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.control.ViewController
import ic.gui.scope.ext.getContext
import ic.gui.scope.ext.views.AndroidView
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * updateAllViews is called after a loading-state load clears the list and again when any load
 * finishes, so the caller can read isLoaded afresh each time.
 */
class OffersViewController(
    val fragment: ShopFragment,
    val updateAllViews: () -> Unit,
) : ViewController() {

    /**
     * Null until initView inflates the layout.
     */
    private var binding: OffersBinding? = null

    private var listenCartChangedTask: Cancelable? = null

    val viewModel = ProductsPacksVM()

    /**
     * A load with showLoadingState set makes this false until that load's finally block runs on
     * the UI thread; a quiet reload leaves it as it is until then.
     */
    var isLoaded = false

    override fun initView(): View = AndroidView(getContext()).apply {
        widthDp = Float.POSITIVE_INFINITY
        heightDp = Float.NEGATIVE_INFINITY

        binding = OffersBinding.inflate(LayoutInflater.from(context))

        binding!!.productsPacksRecyclerView.run {
            addDividerDecoration()
            setNestedScrollingEnabled(false)
            addAdapter(promotionalOffersAdapter)
        }

        setSingleChildView(binding!!.root)
    }

    private val adapterCallback = object : ProductsAdapter.ItemClickListener {

        override fun onClickPromotionalOffer(
            promoOffer: PackDH.PromotionalOfferDH,
            set: SetInPromotionOffer,
        ) {
            // An editable promo set opens the setup sheet with mode 1, any other set with mode 2.
            val mode = if (PromoSetsHelper.isPromoSetEditable(promoOffer.origin)) 1 else 2

            val action = ShopFragmentDirections.toPromoOfferSetupSheetFragment(
                promoOffer.origin.offerId,
                set,
                mode,
                true,
            )

            fragment.navigate(action)
        }

        override fun onClickComboPack(comboPack: PackDH.ComboPackDH) {
            fragment.navigate(
                ShopFragmentDirections.toComboPackDetails(
                    comboPack.id,
                )
            )
        }

        override fun onClickAddToCart(promoOffer: PackDH.PromotionalOfferDH) {
            viewModel.addPromotionOfferToCart(promoOffer)
        }

        override fun onClickMinusFromCart(promoOffer: PackDH.PromotionalOfferDH) =
            viewModel.deletePromotionOfferFromCart(promoOffer)

        override fun onAddComboPackToCart(comboPack: PackDH.ComboPackDH) {
            viewModel.addComboPackToCart(comboPack)
        }

        override fun onDeleteComboPackFromCart(comboPack: PackDH.ComboPackDH) {
            viewModel.deleteComboPackFromCart(comboPack)
        }
    }

    private val promotionalOffersAdapter: ProductsPacksAdapter by lazy {
        ProductsPacksAdapter(adapterCallback)
    }


    override fun onOpen() {
        viewModel.open()
        viewModel.setViewCallback(
            object : ProductsPacksVC {
                override fun onErrorOccurred(message: String) =
                    fragment.renderMessage(message, MessageStyle.TOAST_WARNING)
            }
        )

        // Reloads with showLoadingState false so the current list stays visible while the new one
        // is fetched, and only while this controller is still open.
        listenCartChangedTask = listenOnCartChanged {
            doInUiThreadIfOpen { load(false) }
        }
    }

    /**
     * For example, load() empties the list, sets isLoaded to false and refreshes the views before
     * the fetch, while load(false) keeps the old list until the new one arrives.
     */
    fun load(showLoadingState: Boolean = true) {
        if (showLoadingState) {
            isLoaded = false
            promotionalOffersAdapter.submitList(emptyList())
            updateAllViews()
        }

        // Cancelling the previous load closes its scope, so only the newest load can post results.
        loadTask?.cancel()

        val taskScope = CloseableTaskScope()

        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val productsPacks = productsPacksRepository.getProductsPacks()
                    taskScope.doInUiThreadIfOpen {
                        promotionalOffersAdapter.submitList(productsPacks)
                    }
                } catch (e: NotAuthorizedException) {
                    taskScope.doInUiThreadIfOpen { viewModel.logoutFromUiThread() }
                } catch (e: IoException) {
                    taskScope.doInUiThreadIfOpen {
                        showLongToast(getResString(R.string.connectionError))
                    }
                } catch (e: MessageException) {
                    taskScope.doInUiThreadIfOpen {
                        showLongToast(e.message)
                    }
                } catch (e: Exception) {
                    // Any other failure is logged at warning level while the logger's mutex is
                    // held, then reported as a server error.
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
                    taskScope.doInUiThreadIfOpen {
                        showLongToast(getResString(R.string.serverError))
                    }
                } finally {
                    // Runs after success and after every caught failure, but only if this load was
                    // not cancelled; a cancelled load leaves resetting loadTask to onClose or the
                    // next load.
                    taskScope.doInUiThreadIfOpen {
                        loadTask = null
                        isLoaded = true
                        updateAllViews()
                    }
                }
            }
        }

        try {
            // Each call creates a new Thread object, so starting it normally succeeds;
            // NotNeededException is rethrown as a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }

        // When load runs on the UI thread, the posted reset of loadTask to null can only run after
        // this assignment, because it is queued behind the current call.
        loadTask = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    // The thread has already stopped.
                }
                // Closing the scope after stopping the thread makes any UI actions that are
                // already queued see isOpen as false and skip.
                taskScope.close()
            }
        }
    }

    override fun onClose() {
        listenCartChangedTask?.cancel()
        listenCartChangedTask = null

        loadTask?.cancel()
        loadTask = null
    }

    // Runs the action on the UI thread while this scope is open, registering it as a task of the scope.
    private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
        if (!isOpen) return
        var task: Cancelable? = null
        task = doInUiThread(
            object : Action {
                override fun run() {
                    // The action removes its own task from the scope before running, and checks
                    // isOpen again because the scope may have closed after it was posted.
                    task?.let { notifyTaskFinished(it) }
                    if (isOpen) action()
                }
            }
        )
        task?.let { notifyTaskStarted(it) }
    }

    // Logs the text at debug level and shows it as a long toast.
    private fun showLongToast(text: String?) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val logText = "text: \"$text\""
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "showToast", logText)
            } finally {
                mutex.release()
            }
        }
        // Uses the application context, so the toast does not depend on the view being attached.
        Toast.makeText(thisApp, text, Toast.LENGTH_LONG).show()
    }

    /**
     * The cancel handle of the load in progress, or null when none is pending.
     */
    private var loadTask: Cancelable? = null
}
