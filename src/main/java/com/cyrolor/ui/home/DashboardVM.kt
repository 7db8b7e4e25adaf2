/*
 * Drives a single-address dashboard screen by loading the current outlet, its order history and
 * water consumption, and exposing the results through LiveData. refreshDashboard works on a pool
 * thread to pick the outlet, then fetchDashboardItem runs both requests in a coroutine, and
 * mapDashboardItemWithData folds them into one DashboardDH. cancelOrder and reorder change orders
 * and patch the shown item or move to the basket, and each toggles the full-screen progress flag
 * around its work. cancelOrder keeps its running work in cancelOrderTask so that a newer call or
 * onCleared can stop it, and launchInUiThread drops UI results once that task's scope is closed.
 * Auth failures end in logout, and other failures become an error render or a toast.
 */
package com.cyrolor.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.data.ShopRepository
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.model.OrdersHistoryState
import com.cyrolor.data.model.WaterConsumptionState
import com.cyrolor.data.response.main.WaterConsumptionData
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.uploadFirebaseTokenForOutlets
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.consumption.getWaterConsumption
import com.cyrolor.io.history.rated.ratedOrdersIds
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.orders.cancelOrder
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.SingleLiveEvent
import com.cyrolor.util.calcDaysDiffSinceLastOrder
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.findOrderForEvaluate
import com.cyrolor.util.findOrderForWaterConsumption
import com.cyrolor.util.findOrdersInProgress
import com.cyrolor.util.getOrderDeliveryDate
import com.cyrolor.util.isValid
import com.cyrolor.util.toCartItems
import ic.android.storage.res.getResString
import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.collection.ext.copy.copyToKotlinMutableList
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pribetor.orders.io.getOrdersHistory
import pribetor.orders.model.Order
import org.koin.core.component.inject

class DashboardVM : BaseVM<DashboardVmCallback>() {


    private val serverApi: ServerApi by inject()
    private val cartDao: CartDao by inject()
    /**
     * Built lazily on first use so it is created only after cartDao has been injected.
     */
    private val shopRepository by lazy { ShopRepository(cartDao) }


    /**
     * Holds the one dashboard item shown; later updates copy the current value instead of
     * rebuilding it.
     */
    val dashboardItemLiveData = MutableLiveData<DashboardDH>()


    val fullScreenProgressLiveData = MutableLiveData<Boolean>()


    val emptyDashboardLiveData = MutableLiveData<Boolean>()


    /**
     * Carries state, side and the days since the last order (taken from valid consumption data),
     * posted every time an item is mapped.
     */
    val infoForAnalyticsScreenView =
        SingleLiveEvent<Triple<DashboardDH.State, DashboardDH.Side?, Int?>>()


    /**
     * Shows progress on the main thread before handing the blocking calls to a pool thread; the
     * progress flag is posted back false whatever the outcome.
     */
    fun refreshDashboard() {
        fullScreenProgressLiveData.value = true

        GlobalThreadPool.newThread {
            var currentAddress: Outlet? = null
            try {
                // A location that is not an Outlet counts as no address, so the first outlet from
                // the server is used instead.
                currentAddress = getCurrentLocationOld() as? Outlet

                val outlets = getOutlets()

                // Найти текущий адрес
                if (currentAddress == null) {
                    // An empty outlet list raises IndexOutOfBoundsException here and leaves the
                    // address null, which makes the dashboard empty.
                    currentAddress = try {
                        outlets.getOrThrow(0)
                    } catch (e: IndexOutOfBoundsException) {
                        null
                    }
                }

                uploadFirebaseTokenForOutlets(outlets.copyToKotlinMutableList())
                onOutletsUpdated(currentAddress = currentAddress)
            } catch (e: NotAuthorizedException) {
                doInUiThread {
                    viewCallback?.logoutAndGoToAuth()
                }
            } catch (e: IoException) {
                doInUiThread {
                    renderError(errorText = getResString(R.string.connectionError))
                }
            } catch (e: MessageException) {
                doInUiThread {
                    renderError(errorText = e.message)
                }
            } catch (e: Exception) {
                logWarning("Uncaught", e)
                doInUiThread {
                    renderError(errorText = getResString(R.string.serverError))
                }
            }
            // Posted after every path, errors included: true when no address was picked or its
            // outletId is null or empty.
            emptyDashboardLiveData.postValue(currentAddress?.outletId.isNullOrEmpty())
            fullScreenProgressLiveData.postValue(false)
        }
    }


    private fun onOutletsUpdated(
        currentAddress: Outlet?
    ) {
        // With no address nothing is fetched; otherwise a LOADING placeholder is posted at once so
        // the screen can draw the outlet before the data arrives.
        if (currentAddress == null) {
            emptyDashboardLiveData.postValue(true)
        } else {
            emptyDashboardLiveData.postValue(false)

            var dashboardItem = DashboardDH(
                outletId = currentAddress.outletId,
                outlet = currentAddress,
                state = DashboardDH.State.LOADING,
            )
            dashboardItemLiveData.postValue(dashboardItem)

            fetchDashboardItem(dashboardDH = dashboardItem)
        }
    }


    /**
     * Both requests run one after the other and both finish before history is checked, so a failed
     * consumption request still blocks a successful history. Failures other than auth or message
     * errors escape the helpers and are caught below as a server error.
     */
    private fun fetchDashboardItem(
        dashboardDH: DashboardDH,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val outletId = dashboardDH.outletId
                val ordersHistoryState = getOrderHistory(outletId)
                val waterConsumptionState = getWaterConsumptionInBackground(outletId)

                when (ordersHistoryState) {
                    is OrdersHistoryState.Success -> {
                        // Страница с данными доступна! (заказы может и не быть)
                        when (waterConsumptionState) {
                            is WaterConsumptionState.Success -> {
                                // Данные по литрам получены!

                                // Находим заказ для оценивания, заказ для расчета литров, заказ в работе
                                val updatedDashboardDH = mapDashboardItemWithData(
                                    outlet = dashboardDH.outlet,
                                    currentItem = dashboardDH,
                                    history = ordersHistoryState.ordersHistory,
                                    consumption = waterConsumptionState.waterConsumptionData,
                                )

                                withContext(Dispatchers.Main) {
                                    dashboardItemLiveData.value = updatedDashboardDH
                                }

                            }
                            is WaterConsumptionState.NeedAuth -> {
                                logoutFromUiThread()
                            }
                            is WaterConsumptionState.Error -> {
                                withContext(Dispatchers.Main) {
                                    renderError(errorText = waterConsumptionState.errorMessage)
                                }
                            }
                        }
                    }
                    is OrdersHistoryState.Error -> {
                        withContext(Dispatchers.Main) {
                            renderError(errorText = ordersHistoryState.errorMessage)
                        }
                    }
                    is OrdersHistoryState.NeedAuth -> {
                        withContext(Dispatchers.Main) {
                            viewCallback?.logoutAndGoToAuth()
                        }
                    }
                }
            } catch (e: NotAuthorizedException) {
                logoutFromUiThread()
            } catch (e: Exception) {
                logWarning("DashboardVM", e)
                withContext(Dispatchers.Main) {
                    renderError(errorText = getResString(R.string.serverError))
                }
            }
        }
    }


    /**
     * Switches the card to the side returned by otherSide, but only when that side has data: no
     * consumption or an empty in-progress list keeps the card unchanged, and a null side means
     * there is nothing to toggle.
     */
    fun toggleDashboardItem(
        item: DashboardDH,
    ) {
        val currentSide = item.side ?: return
        val targetSide = currentSide.otherSide()
        if (targetSide == DashboardDH.Side.CONSUMPTION && item.waterConsumption == null)
            return
        if (targetSide == DashboardDH.Side.ORDER_IN_PROGRESS) {
            val orders = item.ordersInProgress
            if (orders == null || orders.isEmpty())
                return
        }

        dashboardItemLiveData.value = item.copy(side = targetSide)
    }


    /**
     * Clears the pending evaluation prompt on the current item, if there is one.
     */
    private fun onOrderEvaluated(
        orderId: String,
    ) {
        val item = dashboardItemLiveData.value ?: return
        dashboardItemLiveData.value = item.copy(orderForEvaluate = null)
    }


    /**
     * The task of the cancellation now running, or null once it has finished, failed or been
     * cancelled.
     */
    private var cancelOrderTask: Cancelable? = null

    fun cancelOrder(
        dashboardItem: DashboardDH,
        order: Order,
    ) {
        fullScreenProgressLiveData.value = true
        // A newer cancellation stops the previous thread and closes its scope, so only the latest
        // call updates the screen.
        cancelOrderTask?.cancel()

        val taskScope = CloseableTaskScope()
        // Read through the Task below; it is cleared on the UI thread when the worker ends or at
        // once on cancel.
        var isTaskActive = true

        val thread = GlobalThreadPool.newThread {
            try {
                try {
                    // A null order id is sent as an empty string.
                    cancelOrder(orderId = order.order ?: "")

                    launchInUiThread(taskScope) {
                        cancelOrderTask = null
                        fullScreenProgressLiveData.value = false
                        AnalyticsManager.trackCancelOrder(screen = AnalyticsManager.Screen.ORDERS)

                        // The cancelled order is removed locally instead of reloading, and side
                        // and state are recomputed from what remains: in-progress orders first,
                        // then consumption, otherwise EMPTY with no side.
                        val ordersInProgress = dashboardItem.ordersInProgress
                            ?.filter { it.orderId != order.orderId }
                        val waterConsumption = dashboardItem.waterConsumption

                        val newSide: DashboardDH.Side? = when {
                            !ordersInProgress.isNullOrEmpty() -> DashboardDH.Side.ORDER_IN_PROGRESS
                            waterConsumption != null -> DashboardDH.Side.CONSUMPTION
                            else -> null
                        }
                        val newState = when {
                            !ordersInProgress.isNullOrEmpty() -> DashboardDH.State.LOADED
                            waterConsumption != null -> DashboardDH.State.LOADED
                            else -> DashboardDH.State.EMPTY
                        }
                        // Keeps the old index only while it still fits: with an index of 2 and two
                        // orders left, lastIndex 1 is below 2, so the index resets to 0.
                        val indexOfOrderInProgress = dashboardItem.orderInProgressIndex.let {
                            if (ordersInProgress?.lastIndex ?: 0 >= it)
                                it
                            else
                                0
                        }

                        dashboardItemLiveData.value = dashboardItem.copy(
                            state = newState,
                            side = newSide,
                            ordersInProgress = ordersInProgress,
                            orderInProgressIndex = indexOfOrderInProgress,
                        )
                    }
                } catch (e: NotAuthorizedException) {
                    launchInUiThread(taskScope) {
                        cancelOrderTask = null
                        fullScreenProgressLiveData.value = false
                        logoutFromUiThread()
                    }
                } catch (e: IoException) {
                    launchInUiThread(taskScope) {
                        cancelOrderTask = null
                        fullScreenProgressLiveData.value = false
                        showErrorToast(
                            getResString(R.string.connectionError)
                        )
                    }
                } catch (e: MessageException) {
                    launchInUiThread(taskScope) {
                        cancelOrderTask = null
                        fullScreenProgressLiveData.value = false
                        showErrorToast(e.message)
                    }
                } catch (e: Exception) {
                    logWarning("Uncaught", e)
                    launchInUiThread(taskScope) {
                        cancelOrderTask = null
                        fullScreenProgressLiveData.value = false
                        showErrorToast(
                            getResString(R.string.serverError)
                        )
                    }
                }
            } finally {
                // Runs even if the thread is stopped or fails, so isActive turns false after the
                // worker ends.
                doInUiThread {
                    isTaskActive = false
                }
            }
        }

        cancelOrderTask = object : Task {
            override val isActive: Boolean
                get() = isTaskActive

            // NotNeededException from the stop is ignored; closing the scope then makes any queued
            // launchInUiThread action skip its work.
            override fun cancel() {
                try {
                    (thread as Stoppable).stopNonBlockingOrThrow()
                } catch (e: NotNeededException) {
                }
                taskScope.close()
                isTaskActive = false
            }
        }
    }


    // Runs the action in the UI thread only while the scope stays open, registering it as a task of the scope
    private fun launchInUiThread(
        scope: TaskScope,
        action: () -> Unit,
    ) {
        // The UI block spins in 16 ms steps until notifyTaskStarted has run on this thread, so the
        // scope never sees a task finish before it started. A scope closed in the meantime skips
        // the action.
        if (!scope.isOpen) return
        var isNotified = false
        lateinit var task: Cancelable
        task = doInUiThread {
            while (!isNotified) {
                sleep(16)
            }
            if (scope.isOpen) {
                scope.notifyTaskFinished(task)
                action()
            }
        }
        scope.notifyTaskStarted(task)
        isNotified = true
    }


    /**
     * Returns silently when the order has no convertible items or no address is stored; otherwise
     * the items are sent through the repository and the screen moves to the basket on success.
     */
    fun reorder(order: Order) {
        val cartItems = order.items
            ?.toCartItems()
        if (cartItems.isNullOrEmpty())
            return

        val currentAddress = PribeTorPrefs.address ?: return

        fullScreenProgressLiveData.value = true

        execute(
            single = shopRepository
                .reorderAndSyncShop(
                    currentOutlet = currentAddress,
                    items = cartItems,
                )
                .doOnAnyResult {
                    // Hides progress on success and on error alike.
                    fullScreenProgressLiveData.postValue(false)
                }
                .doOnError { throwable ->
                    when (throwable) {
                        is NotAuthorizedException -> logoutFromUiThread()
                        is IoException -> showErrorToast(R.string.connectionError)
                        is Exception -> showErrorToast(R.string.serverError)
                    }
                }
        ) {
            // Runs only on success: tracks the repeat, opens the basket and notifies cart
            // listeners.
            AnalyticsManager.trackRepeatOrder(screen = AnalyticsManager.Screen.ORDERS)
            viewCallback?.navigateToBasket()
            notifyCartChanged()
        }
    }


    /**
     * Maps the outcomes to states: NotAuthorizedException becomes NeedAuth and MessageException
     * becomes Error with its message, while any other exception reaches the caller's catch.
     */
    private suspend fun getOrderHistory(
        outletId: String,
    ): OrdersHistoryState {
        return withContext(Dispatchers.IO) {
            try {
                val orders = getOrdersHistory(outletId)
                    .copyToKotlinMutableList()
                return@withContext OrdersHistoryState.Success(ordersHistory = orders)
            } catch (e: NotAuthorizedException) {
                return@withContext OrdersHistoryState.NeedAuth
            } catch (e: MessageException) {
                return@withContext OrdersHistoryState.Error(errorMessage = e.message)
            }
        }
    }


    /**
     * Same mapping as getOrderHistory, applied to the consumption request.
     */
    private suspend fun getWaterConsumptionInBackground(
        outletId: String,
    ): WaterConsumptionState {
        return withContext(Dispatchers.IO) {
            try {
                val waterConsumptionData = getWaterConsumption(outletId)
                return@withContext WaterConsumptionState.Success(
                    waterConsumptionData = waterConsumptionData,
                )
            } catch (e: NotAuthorizedException) {
                return@withContext WaterConsumptionState.NeedAuth
            } catch (e: MessageException) {
                return@withContext WaterConsumptionState.Error(errorMessage = e.message)
            }
        }
    }


    private fun mapDashboardItemWithData(
        outlet: Outlet,
        currentItem: DashboardDH,
        history: List<Order>?,
        consumption: WaterConsumptionData?,
    ): DashboardDH {
        // Находим заказ для оценивания, заказ для расчета литров, заказ в работе
        val ordersInProgress = history?.findOrdersInProgress()
        // Copied once so the evaluate lookup and the in-progress marking below check against the
        // same set of rated ids.
        val ratedOrders = ratedOrdersIds.copyToKotlinMutableList()
        val orderForEvaluate = history?.findOrderForEvaluate(
            evaluatedOrderIds = ratedOrders,
        )

        val orderForWaterConsumption = history?.findOrderForWaterConsumption()
        // Invalid consumption data is treated as absent for state, side and the analytics value,
        // while the raw value still decides the LOADING case below.
        val validConsumption = consumption
            ?.takeIf { it.isValid() }

        // Помечаем заказы в работе, которые надо оценить
        ordersInProgress?.forEach {
            // An in-progress order needs rating when its id is not among the rated ids and its
            // delivery date has already passed; the flag is written onto the order objects
            // themselves.
            val needToEvaluate = it.order !in ratedOrders &&
                Calendar.getInstance().after(it.getOrderDeliveryDate())
            it.isOrderNeedToBeEvaluated = needToEvaluate
        }

        // LOADING only when both inputs are null; any in-progress order or valid consumption gives
        // LOADED, otherwise EMPTY.
        val state = when {
            history == null && consumption == null -> {
                DashboardDH.State.LOADING
            }
            !ordersInProgress.isNullOrEmpty() || validConsumption != null -> {
                DashboardDH.State.LOADED
            }
            else -> {
                DashboardDH.State.EMPTY
            }
        }
        // A side already chosen is kept while there is data to show; otherwise in-progress orders
        // win over consumption. For example, with no current side, two in-progress orders and
        // valid consumption, the side becomes ORDER_IN_PROGRESS.
        val side = when {
            (!ordersInProgress.isNullOrEmpty() || validConsumption != null) &&
                currentItem.side != null -> {
                currentItem.side
            }
            !ordersInProgress.isNullOrEmpty() -> {
                DashboardDH.Side.ORDER_IN_PROGRESS
            }
            validConsumption != null -> {
                DashboardDH.Side.CONSUMPTION
            }
            else -> {
                null
            }
        }
        // An index past the end, or any index with no in-progress orders, resets to 0: an index of
        // 3 with two orders gives 0.
        val indexOfOrderInProgress = currentItem.orderInProgressIndex
            .let {
                when {
                    ordersInProgress.isNullOrEmpty() -> 0
                    it >= ordersInProgress.size -> 0
                    else -> it
                }
            }
        infoForAnalyticsScreenView.postValue(
            Triple(
                state,
                side,
                validConsumption?.let {
                    it.calcDaysDiffSinceLastOrder()
                },
            )
        )
        // A new item is built rather than copied, so fields not passed here return to their
        // DashboardDH defaults.
        return DashboardDH(
            // Ничего из адреса не нужно обновлять
            outletId = currentItem.outletId,
            outlet = currentItem.outlet,

            // Данные адреса с сервера
            stockAddress = outlet.pickup?.address,
            stockPhone = outlet.pickup?.telephone,
            state = state,
            side = side,

            // Избранные данные
            ordersInProgress = ordersInProgress,
            waterConsumption = validConsumption,
            orderForEvaluate = orderForEvaluate,
            orderForWaterConsumption = orderForWaterConsumption,
            orderInProgressIndex = indexOfOrderInProgress,
        )
    }


    /**
     * Formats the text as a newline, then the message and a newline when there is one, then the
     * stack trace, and writes it while holding the logger's mutex. Nothing is built when Warning
     * is disabled, and the logger must implement Mutable for the cast to work.
     */
    private fun logWarning(
        tag: String,
        throwable: Throwable,
    ) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = throwable.message
            val text = "\n" + (if (message == null) "" else message + "\n") + throwable.stackTraceToString()
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, tag, text)
            } finally {
                mutex.release()
            }
        }
    }


    /**
     * Stops a running order cancellation so that none of its queued UI actions touch this cleared
     * view model.
     */
    override fun onCleared() {
        super.onCleared()
        cancelOrderTask?.cancel()
        cancelOrderTask = null
    }


}
