/*
 * View model for an order-history screen. It loads the user's past orders, optionally filtered by
 * one outlet address, turns each into a display holder and inserts year headers between them, then
 * publishes the result through LiveData. Network calls run on background Thread objects, and
 * results and errors return through doInUiThread; an authorization failure logs the user out. The
 * current address pair is shared state: fetchOrdersHistory reads its id as the filter, mapToDHs
 * marks the matching outlet, and onSelectAddressClick decides the "all addresses" flag from it.
 * initCurrentAddress must run before the first fetch for a saved address to filter the list.
 */
package com.cyrolor.ui.profile.order_history.list

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.cyrolor.R
import com.cyrolor.base.BaseVM
import com.cyrolor.data.response.order.Order
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.orders.getOrdersHistory
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryDH
import com.cyrolor.ui.profile.order_history.list.select_address.OrderAddressDH
import com.cyrolor.util.formatDate
import com.cyrolor.util.getReadable
import com.cyrolor.util.getReadableOrderDate
import com.cyrolor.util.isNew
import com.cyrolor.util.sum

import ic.base.throwables.NotNeededException
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.struct.list.ext.copy.copyToKotlinMutableList

import java.math.BigDecimal
import java.math.RoundingMode

class OrderHistoryVM: BaseVM<OrderHistoryVC>() {
    companion object {
        const val FORMAT_DATE = "dd.MM.yyyy"
        /**
         * Year-first output pattern for each order's date string; the input is parsed with
         * FORMAT_DATE or FORMAT_ORDER_DATE_TIME.
         */
        const val FORMAT_DATE_REVERT = "yyyy.MM.dd"
        const val FORMAT_ORDER_DATE_TIME = "dd.MM.yyyy HH:mm"
        const val FORMAT_YEAR = "yyyy"
    }
    /**
     * Starts true, so progress shows until the first fetch's finally block sets it false.
     */
    val progressLiveData = MutableLiveData(true)

    /**
     * Holds the outlet id and its readable address; null means no filter, so all orders are shown.
     */
    val currentAddressLiveData = MutableLiveData<Pair<String, String>?>()
    /**
     * Holds a mixed list of String year headers and OrderHistoryDH rows, built by addHeaders.
     */
    val orderHistoryLiveData = MediatorLiveData<List<Any>>()
    val addressCountLiveData = MutableLiveData<Int>()

    private val mutableSelectedOrderLiveData = MutableLiveData<OrderHistoryDH?>(null)
    val selectedOrderLiveData: LiveData<OrderHistoryDH?> = mutableSelectedOrderLiveData

    // Emits the selection as a one-shot event, then clears it
    fun setSelectedOrder(order: OrderHistoryDH) {
        mutableSelectedOrderLiveData.value = order
        // Observers must accept null: resetting right away keeps a re-attached observer from
        // receiving the old selection again.
        mutableSelectedOrderLiveData.value = null
    }

    fun initCurrentAddress(context: Context) {
        val address = PribeTorPrefs.address
        // A missing saved address, or one flagged new, leaves the list unfiltered.
        if (address == null || address.isNew) {
            currentAddressLiveData.value = null
        } else {
            currentAddressLiveData.value = address.outletId to getReadable(address)
        }
    }

    fun setCurrentAddress(address: OrderAddressDH) {
        // The sentinel id "all_addresses" clears the filter; any other id becomes the filter for
        // the refetch below.
        currentAddressLiveData.value = when (address.addressId) {
            "all_addresses" -> null
            else -> address.addressId to address.address
        }
        fetchOrdersHistory()
    }

    fun fetchOrdersHistory() {
        // The filter id is read on the calling thread before the background work starts, so later
        // address changes do not affect this request.
        val addressId = currentAddressLiveData.value?.first
        progressLiveData.postValue(true)
        val service: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val orders: List<Order> = getOrdersHistory(addressId).copyToKotlinMutableList()
                    doInUiThread {
                        orderHistoryLiveData.value = addHeaders(orders.map(::toDH))
                    }
                } catch (e: NotAuthorizedException) {
                    logoutFromUiThread()
                } catch (e: Exception) {
                    doInUiThread { showErrorToast(R.string.serverError) }
                } finally {
                    // Runs after success and after both failure branches, so the spinner always
                    // stops.
                    doInUiThread { progressLiveData.value = false }
                }
            }
        }
        try {
            service.startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            // A NotNeededException from starting the service is rethrown as an unchecked
            // RuntimeException, so the caller sees it instead of it being ignored.
            throw RuntimeException("Service is already started")
        }
    }

    /**
     * Adds a header whenever the year differs from the previous row, so it relies on the input
     * being grouped by year. Example: years 2023, 2023, 2022 give ["2023", o1, o2, "2022", o3]. An
     * empty input gives an empty list.
     */
    fun addHeaders(orders: List<OrderHistoryDH>): List<Any> {
        var currentYear: String? = null
        return mutableListOf<Any>().apply {
            orders.forEach {
                if (currentYear != it.year) {
                    currentYear = it.year
                    add(it.year)
                }
                add(it)
            }
        }
    }

    fun toDH(order: Order): OrderHistoryDH {
        // Null prices are dropped, and each price is turned into a BigDecimal from its string form
        // and rounded half-even to two places before summing. Example: 1.005 and 2.5 become 1.00
        // and 2.50, so the total is 3.50. Null items give zero.
        val total = order.items?.map {
            it.price
        }?.mapNotNull { it }?.map {
            BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_EVEN)
        }?.sum() ?: BigDecimal.ZERO

        val orderTime = getReadableOrderDate(order)

        // orderDate takes precedence over deliveryDateString. An order with neither gets "" for
        // both date and year, which gives it an empty-string header in addHeaders.
        val date = if (order.orderDate != null) {
            formatDate(order.orderDate, FORMAT_ORDER_DATE_TIME, FORMAT_DATE_REVERT)
        } else {
            order.deliveryDateString?.let {
                formatDate(it, FORMAT_DATE, FORMAT_DATE_REVERT)
            } ?: ""
        }
        val year = if (order.orderDate != null) {
            formatDate(order.orderDate, FORMAT_ORDER_DATE_TIME, FORMAT_YEAR)
        } else {
            order.deliveryDateString?.let {
                formatDate(it, FORMAT_DATE, FORMAT_YEAR)
            } ?: ""
        }
        // A null addressId throws here. In fetchOrdersHistory that exception reaches the generic
        // catch, so the user sees the server-error toast. Only the status "CanceledByCustomer"
        // counts as cancelled.
        return OrderHistoryDH(
            orderId = order.orderId,
            orderTime = orderTime,
            date  = date,
            year = year,
            quantity = order.items?.size ?: 0,
            total = total,
            cancelled = order.status == "CanceledByCustomer",
            address = order.addressId!!,
            order = order,
        )
    }

    private fun mapToDHs(outlets: List<Outlet>, context: Context): List<OrderAddressDH> {
        // An outlet is marked current only if its id equals the filter id; a null filter marks
        // none.
        val currentAddress = currentAddressLiveData.value?.first
        return outlets.map {
            OrderAddressDH(
                addressId = it.outletId,
                address = getReadable(it),
                current = it.outletId == currentAddress,
            )
        }
    }

    /**
     * Loads the outlets only to publish how many there are; the orders are not loaded here.
     */
    override fun open() {
        val service: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val outlets = getOutlets()
                    doInUiThread {
                        addressCountLiveData.value = outlets.count.toInt()
                    }
                } catch (e: NotAuthorizedException) {
                    logoutFromUiThread()
                } catch (e: Exception) {
                    doInUiThread { showErrorToast(R.string.serverError) }
                }
            }
        }
        try {
            service.startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }

    fun onSelectAddressClick(context: Context) {
        val service: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val outlets: List<Outlet> = getOutlets().copyToKotlinMutableList()
                    val addressDHs = mapToDHs(outlets, context)
                    doInUiThread {
                        // The picker opens only when there are two or more outlets. The "all
                        // addresses" entry is added at index 0 and shown as selected when the
                        // filter id is null or empty.
                        if (addressDHs.size > 1) {
                            viewCallback?.selectAddress(
                                addresses = addressDHs.toMutableList().apply {
                                    add(0, OrderAddressDH.allAddresses(
                                        selected = currentAddressLiveData.value?.first.isNullOrEmpty()
                                    ))
                                },
                            )
                        }
                    }
                } catch (e: NotAuthorizedException) {
                    logoutFromUiThread()
                } catch (e: Exception) {
                    doInUiThread { showErrorToast(R.string.serverError) }
                }
            }
        }
        try {
            service.startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }
}
