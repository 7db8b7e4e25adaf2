/*
 * Shows the order history list, an address filter button and an empty-state view, all driven by
 * LiveData from OrderHistoryVM. The fragment registers itself as the view model's callback, so the
 * view model can call selectAddress to open the address bottom sheet. The address chosen there
 * goes back through setCurrentAddress. Tapping a row sets the selected order, and that order's
 * observer logs analytics and then starts the order activity. Each onResume calls
 * fetchOrdersHistory and starts a background thread that loads outlets to show or hide the address
 * button. onPause cancels that thread and closes its task scope, so late results no longer touch
 * the views.
 */
package com.cyrolor.ui.profile.order_history.list

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentOrderHistoryBinding
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.order.startOrderActivityForResult
import com.cyrolor.ui.profile.order_history.list.adapter.OrderHistoryAdapter
import com.cyrolor.ui.profile.order_history.list.select_address.OrderAddressDH
import com.cyrolor.ui.profile.order_history.list.select_address.SelectOrderAddressBottomSheet
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.observe
import com.cyrolor.util.observeNullable
import com.cyrolor.util.setClick
import com.cyrolor.util.setShimmerEnable

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread

class OrderHistoryFragment : VMFragment<OrderHistoryVM, FragmentOrderHistoryBinding>(
    FragmentOrderHistoryBinding::inflate
) ,OrderHistoryVC{

    /**
     * Cancels the outlets thread started in onResume; it is non-null only between onResume and
     * onPause.
     */
    private var getOutletsTask: Cancelable? = null
    /**
     * Row clicks only update the view model; navigation happens in the selectedOrderLiveData
     * observer.
     */
    private val orderHistoryAdapter = OrderHistoryAdapter { orderHistoryDataHolder ->
        viewModel.setSelectedOrder(orderHistoryDataHolder)
    }


    override fun initViewModel(): OrderHistoryVM =
        ViewModelProviders.of(this).get(OrderHistoryVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment so the view model can call selectAddress on it.
        viewModel.setViewCallback(this)

        binding.apply {
            toolbar.setNavigationOnClickListener {
                closeScreen()
            }

            btnAddress.setClick {
                viewModel.onSelectAddressClick(requireContext())
            }

            rvOrderHistory.apply {
                adapter = orderHistoryAdapter
                // With the animator set to null, no item animations run when a new list is
                // submitted.
                itemAnimator = null
            }
        }

        viewModel.apply {
            observe(orderHistoryLiveData) {
                // The value is non-null asserted, so a null list would throw here.
                renderOrdersHistoryList(it!!)
            }

            observe(progressLiveData) {
                // While loading, the empty-state view is hidden under the shimmer; only
                // renderOrdersHistoryList shows it again.
                if (it == true) {
                    binding.llEmptyOrders.root.visibility = View.GONE
                }

                binding.rvOrderHistory.setShimmerEnable(it!!)
            }

            observeNullable(currentAddressLiveData) {
                renderCurrentAddress(it)
            }

            observe(addressCountLiveData) {
                // With a single address there is nothing to choose, so the button's drawables are
                // removed; nothing here restores them if the count later changes.
                if (it == 1) {
                    binding.btnAddress.setCompoundDrawables(null, null, null, null)
                }
            }

            selectedOrderLiveData.observe(viewLifecycleOwner) {
                it?.let {
                    AnalyticsManager.trackClickOnOrder(
                        it.id
                    )

                    trackAnalyticsTapHelp("View Purchase Details")

                    // Passes the first element of the current address pair (or an empty string
                    // when none is set) together with the tapped order's id.
                    requireActivity().startOrderActivityForResult(
                        viewModel.currentAddressLiveData.value?.first.orEmpty(),
                        it.id
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initCurrentAddress runs in onCreate, before the observers in onViewCreated are attached.
        viewModel.initCurrentAddress(requireContext())
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchOrdersHistory()

        // Cancels any earlier outlets load, so only one thread and one scope are live at a time.
        getOutletsTask?.cancel()
        // cancel closes this scope, and every UI-thread callback checks isOpen, so results that
        // arrive after onPause are dropped.
        val taskScope = CloseableTaskScope()
        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val outlets = getOutlets()
                    if (taskScope.isOpen) {
                        var task: Cancelable? = null
                        // The posted action removes itself from the scope before touching views;
                        // task is read through the captured var, which is assigned once
                        // doInUiThread returns.
                        task = doInUiThread(object : Action {
                            override fun run() {
                                task?.let { taskScope.notifyTaskFinished(it) }
                                if (taskScope.isOpen) {
                                    // The button is shown only when at least one outlet exists; a
                                    // null or zero-length result hides it.
                                    binding.btnAddress.visibility =
                                        if (outlets != null && outlets.length != 0L) View.VISIBLE else View.GONE
                                }
                            }
                        })
                        task?.let { taskScope.notifyTaskStarted(it) }
                    }
                } catch (e: NotAuthorizedException) {
                    // A not-authorized error triggers logout instead of a toast, and the scope is
                    // not checked first.
                    viewModel.logoutFromUiThread()
                } catch (e: Exception) {
                    if (taskScope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(object : Action {
                            override fun run() {
                                task?.let { taskScope.notifyTaskFinished(it) }
                                if (taskScope.isOpen) {
                                    R.string.serverError.showErrorToast()
                                }
                            }
                        })
                        task?.let { taskScope.notifyTaskStarted(it) }
                    }
                }
            }
        }
        try {
            // A NotNeededException from starting this new thread is rethrown as a
            // RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        getOutletsTask = object : Task {
            override fun cancel() {
                try {
                    // Stopping is non-blocking, so the background call may still complete; the
                    // closed scope keeps its result from reaching the views.
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    // Thread is already stopped
                }
                taskScope.close()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        getOutletsTask?.cancel()
        getOutletsTask = null
    }

    private fun renderOrdersHistoryList(orders: List<Any>) {
        orderHistoryAdapter.submitList(orders)
        // The empty-state view is visible exactly when the submitted list is empty.
        binding.llEmptyOrders.root.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun renderCurrentAddress(address: Pair<String, String>?) {
        // A null address means all addresses, shown with the all-addresses label in clearBlue;
        // otherwise the pair's second element is shown in steelGrey.
        binding.btnAddress.text = address?.second ?: toStr(R.string.history_all_addresses)
        binding.btnAddress.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (address == null) R.color.clearBlue else R.color.steelGrey
            )
        )
    }

    override fun selectAddress(addresses: List<OrderAddressDH>) {
        // The sheet's selection is passed straight to setCurrentAddress.
        SelectOrderAddressBottomSheet.show(context, addresses) {
            viewModel.setCurrentAddress(it)
        }
    }
}
