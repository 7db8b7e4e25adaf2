/*
 * MainVM turns incoming transitions (type plus ids or urls) into tab switches and screen openings
 * on the main activity, and keeps a cart size LiveData current. A transition passed to
 * setTransition is held in pendingTransition. It is sent on at once when forced, otherwise only
 * once location is confirmed, which is retried on every onResume. Sending it dismisses global
 * popups, shows a waiting indicator and posts a 300 ms delayed runnable; that runnable calls
 * handleTransitionIfNeeded, which branches on the lowercased type. Cancelable task handles are
 * stored in fields so that cancelTabsInternalTasks can stop pending work. Cart size is refreshed
 * on open, on resume, and whenever the selected outlet or the cart changes.
 */
package com.cyrolor.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.logoutBlocking
import com.cyrolor.io.cart.listenOnCartChanged
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.io.location.isLocationConfirmed
import com.cyrolor.ui.common.listenOnSelectedOutletChanged
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.reduce.find.findOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pribetor.main.ui.state.BottomBarPage
import org.koin.core.component.inject

class MainVM : BaseReferralVM<MainVC>() {

    private val serverApi: ServerApi by inject()
    internal val cartDao: CartDao by inject()

    private val firebaseDbManager: LiveFirebaseDbManager by inject()
    private val evaluatedOrderEvent: PublishSubject<String> by inject()

    private val dismissPopupGlobalSubject: Subject<Boolean> by inject()

    /**
     * Read only by showReferralInfoBottomSheetAfterResumeIfNeeded, and nothing here resets it
     * after the sheet is shown.
     */
    private var shouldReferralBottomSheetBeShowedAfterResume = false
    fun setReferralBottomSheetBeShowedAfterResume(isShouldShowed: Boolean) {
        shouldReferralBottomSheetBeShowedAfterResume = isShouldShowed
    }

    /**
     * Holds at most one transition, so a newer call replaces one not yet sent. It is cleared once
     * sent, so a later resume does not replay it.
     */
    private var pendingTransition: Transition? = null
    /**
     * A null transition is ignored and leaves any earlier pending transition in place. force skips
     * the location-confirmed check.
     */
    fun setTransition(transition: Transition?, force: Boolean) {
        transition ?: return
        pendingTransition = transition
        if (force) {
            handlePendingTransition()
        } else {
            handleTransitionIfLocationConfirmed()
        }
    }

    /**
     * The transition is scheduled before the field is cleared, so each stored transition is sent
     * at most once.
     */
    fun handlePendingTransition() {
        pendingTransition?.let { transition ->
            dismissPopupGlobalSubject.onNext(true)
            handleTransitionAfterDelay(transition)
            pendingTransition = null
        }
    }

    /**
     * If location is not confirmed, the transition stays pending until a later call, such as
     * onResume, finds it confirmed.
     */
    fun handleTransitionIfLocationConfirmed() {
        if (isLocationConfirmed) {
            handlePendingTransition()
        }
    }

    /**
     * Starts true, is set false by onResume and true by onPause.
     */
    private var appInPause = true

    val fullScreenProgressLiveData = MutableLiveData(false)

    /**
     * Starts with no value, so observers get nothing until a cart size update posts one.
     */
    val cartSizeLiveData: MutableLiveData<Int> = MutableLiveData()

    override fun open() {
        super.open()
        updateCartSize()
    }

    /**
     * Registered once per instance, so outlet and cart changes refresh the size for the whole life
     * of the VM.
     */
    init {
        listenOnSelectedOutletChanged { updateCartSize() }
        listenOnCartChanged { updateCartSize() }
    }

    fun onResume() {
        appInPause = false
        // Retries a transition that arrived while location was still unconfirmed.
        handleTransitionIfLocationConfirmed()
        updateCartSize()
    }

    fun onPause() {
        appInPause = true
    }

    fun showReferralInfoBottomSheetAfterResumeIfNeeded() {
        if (shouldReferralBottomSheetBeShowedAfterResume) {

            // Passes the referral info from the latest main screen settings, or null if no
            // settings value has arrived yet.
            viewCallback?.showReferralBottomSheetIfNeeded(
                firebaseDbManager.mainScreensSettingsSubject.value?.referral?.info
            )
        }
    }

    /**
     * Only one delayed transition is kept. Scheduling a new one cancels the old one, so with two
     * transitions inside 300 ms only the second runs.
     */
    internal var transitionDelayTask: Cancelable? = null
    private fun handleTransitionAfterDelay(transition: Transition) {
        transitionDelayTask?.cancel()
        viewCallback?.showWaiting(transition)
        // Set false both when the runnable runs and when the task is cancelled, so the transition
        // runs at most once even if cancel comes after the runnable was taken off the queue.
        var isPending = true
        val delayedTransition = Runnable {
            if (isPending) {
                isPending = false
                handleTransitionIfNeeded(transition)
            }
        }
        // Runs the transition on the UI thread after 300 ms unless it gets cancelled first
        globalHandler.postDelayed(delayedTransition, 300L)
        transitionDelayTask = object : Cancelable {
            override fun cancel() {
                isPending = false
                globalHandler.removeCallbacks(delayedTransition)
            }
        }
    }

    internal fun handleTransitionIfNeeded(transition: Transition) {
        // The type is matched case-insensitively. A null or unknown type falls to the else branch,
        // which only hides the waiting indicator. The basket, shop, actions and
        // open_checkout_if_can branches pass the transition on to helpers instead of hiding the
        // indicator right away.
        when (transition.type?.lowercase()) {
            "basket", "checkout" -> {
                MainActivity.instance?.goToPage(BottomBarPage.Cart)

                val products = transition.productIds
                // With no product ids there is nothing to check, so only the cart tab is shown.
                if (products.isNullOrEmpty()) {
                    viewCallback?.hideWaiting(transition)
                    return
                }

                checkBasketProducts(transition)
            }

            "orders" -> {
                viewCallback?.hideWaiting(transition)
                MainActivity.instance?.goToPage(BottomBarPage.Home)
            }

            "shop" -> {
                handleOpenShopTransition(transition)
            }

            "actions" -> {
                handleOpenSpecialOfferTransition(transition)
            }

            "account" -> {
                viewCallback?.hideWaiting(transition)
                viewCallback?.openProfile()
            }

            "web" -> {
                viewCallback?.hideWaiting(transition)

                transition.url?.let { url ->
                    viewCallback?.openWeb(url)
                }
            }

            "loyalty" -> {
                viewCallback?.hideWaiting(transition)
                viewCallback?.openLoyalty()
            }

            "inbox" -> {
                val notificationId = transition.notificationId

                when {
                    notificationId.isNullOrBlank() -> {
                        viewCallback?.hideWaiting(transition)
                        viewCallback?.openInbox()
                    }

                    else -> GlobalThreadPool.newThread {
                        try {
                            var cursorId: Int? = null
                            while (true) {
                                val portion = inboxApi.getNotificationsPortion(cursorId)

                                val notification = portion.notifications.findOrNull {
                                    it.id == notificationId
                                }
                                if (notification != null) {
                                    // View calls and notifyViewed are posted to the UI thread, and
                                    // the break stops further paging.
                                    doInUiThread {
                                        viewCallback?.hideWaiting(transition)
                                        inboxApi.notifyViewed(notificationId)
                                        viewCallback?.openNotification(notification)
                                    }
                                    break
                                }

                                cursorId = portion.nextPageId
                                if (cursorId == null) {
                                    doInUiThread {
                                        viewCallback?.hideWaiting(transition)
                                        viewCallback?.openInbox()
                                    }
                                    break
                                }
                            }
                        } catch (e: NotAuthorizedException) {
                            logoutBlocking()

                        } catch (e: IoException) {
                            doInUiThread {
                                viewCallback?.hideWaiting(transition)
                                viewCallback?.openInbox()
                            }

                        } catch (e: Exception) {
                            // Any other exception is logged as a warning with its message and
                            // stack trace, written under the logger's mutex, and then also falls
                            // back to the inbox list.
                            if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) {
                                val text = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                                val mutex = (globalLogger as Mutable).mutex
                                mutex.seize()
                                try {
                                    globalLogger.implementLog(LogLevel.Warning, "Uncaught", text)
                                } finally {
                                    mutex.release()
                                }
                            }
                            doInUiThread {
                                viewCallback?.hideWaiting(transition)
                                viewCallback?.openInbox()
                            }
                        }
                    }
                }
            }

            "orderevaluation" -> {
                viewCallback?.hideWaiting(transition)

                // Without an order identifier this branch only hides the waiting indicator.
                transition.orderIdentifier?.let { orderId ->
                    viewCallback?.showEvaluateOrderDialog(orderId)
                }
            }

            "referral" -> {
                viewCallback?.hideWaiting(transition)
                onReferralDeepLinkReceived(transition)
            }

            "greentorba" -> {
                viewCallback?.hideWaiting(transition)
                viewCallback?.showGreenTorbaScreen()
            }

            "open_checkout_if_can" -> {
                MainActivity.instance?.goToPage(BottomBarPage.Cart)

                // viewModelScope cancels the coroutine when the view model is cleared.
                viewModelScope.launch {
                    // checkCartForTransition runs on the IO dispatcher. The tab switch above has
                    // already happened on the calling thread.
                    withContext(Dispatchers.IO) {
                        checkCartForTransition(transition)
                    }
                }
            }

            else -> {
                viewCallback?.hideWaiting(transition)
            }
        }
    }

    private fun onReferralDeepLinkReceived(transition: Transition) {
        // A missing referral code is passed on as an empty string.
        val referralNumber = transition.referral ?: ""
        openReferralScreen(referralNumber)
    }

    private fun openReferralScreen(code: String) {
        // The referral state arrives through a callback, and onStateDetermined then picks the
        // screen.
        getReferralState {
            onStateDetermined(it, code)
        }
    }

    private fun onStateDetermined(
        state: ReferralState,
        code: String,
    ) {
        // States other than the three listed do nothing. The inactive screen is opened without the
        // code.
        when (state) {
            ReferralState.NEW -> viewCallback?.showReferralNewUserScreen(code)
            ReferralState.ENABLE -> viewCallback?.showReferralActiveUserScreen(code)
            ReferralState.INACTIVE -> viewCallback?.showReferralInactiveUserScreen()
            else -> { }
        }
    }

    private fun handleOpenSpecialOfferTransition(transition: Transition) {
        MainActivity.instance?.goToPage(BottomBarPage.Promos)

        if (!transition.stockId.isNullOrEmpty()) {
            // firstElement takes only the first offers list emitted and then completes. The
            // waiting indicator is hidden either way, and an unknown stock id opens nothing.
            firebaseDbManager.specialOffersSubject.firstElement().execute { offers ->
                val offer = offers.find { it.id == transition.stockId }

                viewCallback?.hideWaiting(transition)
                if (offer != null) {
                    viewCallback?.openSpecialOfferDetails(offer)
                }
            }
        } else {
            viewCallback?.hideWaiting(transition)
        }
    }

    private fun handleOpenShopTransition(transition: Transition) {
        MainActivity.instance?.goToPage(BottomBarPage.Catalog)

        transition.apply {
            // catalogId wins over productId. When both are blank a category is still opened, with
            // whatever catalogId holds.
            when {
                !catalogId.isNullOrBlank() -> {
                    openCategory(transition)
                }
                !productId.isNullOrBlank() -> {
                    handleOpenProduct(transition)
                }
                else -> {
                    openCategory(transition)
                }
            }
        }
    }

    /**
     * Each category open cancels the previous task before storing the new one.
     */
    internal var openCategoryTask: Task? = null

    /**
     * Debug logging is written under the logger's mutex. Each task is cancelled and then nulled,
     * so a repeated call does nothing.
     */
    fun cancelTabsInternalTasks() {
        if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
            val mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try {
                globalLogger.implementLog(LogLevel.Debug, "BannerClick", "cancelTabsInternalTasks")
            } finally {
                mutex.release()
            }
        }
        transitionDelayTask?.cancel()
        transitionDelayTask = null

        openCategoryTask?.cancel()
        openCategoryTask = null

        openProductCategoryTask?.cancel()
        openProductCategoryTask = null
    }

    private fun openCategory(transition: Transition) {
        val arrivalCategoryId = transition.catalogId

        openCategoryTask?.cancel()
        openCategoryTask = openCategoryWork(
                arrivalCategoryId,
                transition,
                this@MainVM
            )
    }

    private var openProductCategoryTask: Task? = null

    private fun handleOpenProduct(transition: Transition) {
        // Reached only from the shop branch after productId was checked to be non-blank, so it is
        // non-null here.
        val productId = transition.productId!!
        openProductCategoryTask = openProductWork(
                productId,
                this@MainVM,
                transition
            )
    }

    private fun checkBasketProducts(transition: Transition) {
        val productIds = transition.productIds

        // The result of checkBasketWork is not kept, so it is not among the tasks that
        // cancelTabsInternalTasks stops.
        if (!productIds.isNullOrEmpty()) {
                checkBasketWork(
                    productIds,
                    this@MainVM,
                    transition
                )
        }
    }

    fun saveReferralInfoShowedState() {
        // Records in preferences that the referral bottom sheet has been shown.
        PribeTorPrefs.setReferralBottomSheetShowed()
    }

    private fun updateCartSize() {
            updateCartSizeWork(this@MainVM)
    }

}
