/*
 * Loads a past order into LiveData for a details screen, then lets the user reorder its items,
 * email its invoice or open it as a PDF. setOrder must run first, because every other public
 * method reads orderLiveData and does nothing while it is empty. Each action sets progressLiveData
 * to true on the calling thread and clears it when its work ends, and results go to the view
 * callback. In setOrder, reorder and the PDF path, a NotAuthorizedException leads to
 * logoutFromUiThread and other failures lead to an error toast.
 */
package com.cyrolor.ui.profile.order_history.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.data.ShopRepository
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.db.dao.CartDao
import com.cyrolor.data.response.order.Order
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.getOrderDocument
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.toCartItems
import com.cyrolor.util.withoutSpecialProducts

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

class HistoryOrderDetailsVM : BaseVM<OrderDetailsVC>() {

    private val serverApi: ServerApi by inject()
    private val cartDao: CartDao by inject()
    /**
     * Created on first use in reorder, not when the view model is built.
     */
    private val shopRepository by lazy { ShopRepository(cartDao) }

    /**
     * Holds the order with cityName filled in by setOrder; the other actions read it.
     */
    val orderLiveData = MutableLiveData<Order>()
    /**
     * True while a reorder, invoice email or PDF request is running.
     */
    val progressLiveData = MutableLiveData(false)

    fun setOrder(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Picks the first outlet whose outletId equals the order's addressId; with no
                // match cityName stays null and the order is still published.
                val cityName = getOutlets().copyToKotlinMutableList().firstOrNull { outlet ->
                    outlet.outletId == order.addressId
                }?.cityName
                // LiveData.value may only be set on the main thread, hence the switch from the IO
                // dispatcher.
                withContext(Dispatchers.Main){
                    orderLiveData.value = order.copy(cityName = cityName)
                }
            } catch (e:NotAuthorizedException){
                // Caught before the general Exception branch, so an expired session logs out
                // instead of showing a server error.
                logoutFromUiThread()
            } catch (e: Exception){
                logError(e)
                doInUiThread {
                    showErrorToast(R.string.serverError)
                }
            }
        }
    }

    fun reorder() {
        // Special products are dropped first; if nothing is left or no address is saved, the
        // method returns without progress or any message.
        orderLiveData.value?.items
            ?.withoutSpecialProducts()
            ?.toCartItems()
            ?.let { cartItems ->
                if (cartItems.any()) {
                    val address = PribeTorPrefs.getAddress()
                    if (address != null) {
                        progressLiveData.value = true
                        shopRepository.reorderAndSyncShop(
                            address = address,
                            orderItems = cartItems
                        ).doOnAnyResult {
                            // postValue works from any thread, unlike setting value directly.
                            progressLiveData.postValue(false)
                        }.doOnError { e ->
                            when (e) {
                                is NotAuthorizedException -> logoutFromUiThread()
                                is IoException -> {
                                    // Branches are tried in order, so IoException gets the
                                    // connection message before the general Exception branch; an
                                    // error that matches none shows nothing.
                                    showErrorToast(R.string.connectionError)
                                }
                                is Exception -> {
                                    showErrorToast(R.string.serverError)
                                }
                            }
                        }.execute {
                            // On success the view is told first, then the cart change is
                            // announced.
                            viewCallback?.onReorderComplete()
                            notifyCartChanged()
                        }
                    }
                }
            }
    }

    fun sendInvoiceToEmail() {
        orderLiveData.value?.let { order ->
            AnalyticsManager.trackClickOnEmailInvoice(order.orderId)
            progressLiveData.value = true
            serverApi
                .sendInvoiceToEmail(order.order, savedEmail)
                .doOnAnyResult {
                    progressLiveData.postValue(false)
                }.executeE {
                    viewCallback?.onSendInvoiceToEmailSuccess()
                }
        }
    }

    fun showInvoiceAsPDF() {
        orderLiveData.value?.let { order ->
            AnalyticsManager.trackClickOnDownloadInvoice(order.orderId)
            progressLiveData.value = true
            val taskScope = CloseableTaskScope()
            val thread = object : Thread() {

                override fun toDoInBackground() {
                    try {
                        // A null invoice id is sent as an empty string; if no document comes back
                        // the spinner is cleared but no PDF is shown.
                        val orderDocument = getOrderDocument(order.order ?: "")
                        // Results reach the UI thread only while taskScope is open, so callbacks
                        // are dropped once the scope is closed.
                        taskScope.doInUiThreadIfOpen {
                            progressLiveData.postValue(false)
                            if (orderDocument != null) {
                                viewCallback?.showPDF(orderDocument)
                            }
                        }
                    } catch (e: NotAuthorizedException) {
                        taskScope.doInUiThreadIfOpen {
                            progressLiveData.postValue(false)
                            logoutFromUiThread()
                        }
                    } catch (e: IoException) {
                        taskScope.doInUiThreadIfOpen {
                            progressLiveData.postValue(false)
                            showErrorToast(getResString(R.string.connectionError))
                        }
                    } catch (e: MessageException) {
                        taskScope.doInUiThreadIfOpen {
                            progressLiveData.postValue(false)
                            // Shows the exception's own message instead of a resource string.
                            showErrorToast(e.message)
                        }
                    } catch (e: Exception) {
                        // Only unexpected exceptions are logged; the typed cases above are
                        // reported to the user without a log entry.
                        logError(e)
                        taskScope.doInUiThreadIfOpen {
                            progressLiveData.postValue(false)
                            showErrorToast(getResString(R.string.serverError))
                        }
                    }
                }

            }
            try {
                // A NotNeededException here means the thread was already started; it is rethrown
                // as a RuntimeException.
                thread.startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                throw RuntimeException("Service is already started")
            }
            val task: Task = object : Task {
                override fun cancel() {
                    try {
                        thread.stopNonBlockingOrThrowNotNeeded()
                    } catch (e: NotNeededException) {}
                    taskScope.close()
                }
            }
        }
    }

    // Runs the action in the UI thread only while the scope is open, registering it as a scope task.
    private fun TaskScope.doInUiThreadIfOpen(action: () -> Unit) {
        // Checked twice: here to avoid posting at all once closed, and again inside the posted
        // block because the scope can close before the UI thread runs it.
        if (isOpen) {
            var task: Cancelable? = null
            task = doInUiThread {
                // The posted block reports itself finished before running, so the scope stops
                // tracking it even when the action is skipped.
                task?.let { notifyTaskFinished(it) }
                if (isOpen) {
                    action()
                }
            } as Cancelable?
            task?.let { notifyTaskStarted(it) }
        }
    }

    /**
     * Writes the exception at Warning level under the tag "Uncaught", and only when that level is
     * enabled.
     */
    private fun logError(e: Exception) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            // The cast throws ClassCastException if the global logger is not Mutable; holding its
            // mutex keeps this entry from interleaving with other writers.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", e)
            } finally {
                // Released in finally so a failing implementLog does not leave the logger locked.
                mutex.release()
            }
        }
    }
}
