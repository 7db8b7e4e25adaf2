/*
 * Lists the user's saved outlets as addresses, lets the user pick one as current, add a new one or
 * rename one, and ignores those taps while a checkout address change is being prepared. The view
 * model supplies the outlet list and an empty flag through live data, and onResume asks it to
 * fetch again. In checkout mode, picking another address starts a background thread that checks
 * for personal offers. It then either opens a confirmation popup or clears the offer caches and
 * applies the address on the UI thread. The running job is kept in loadTask, which every click
 * handler checks, and the companion instance points at the fragment while its view exists.
 */
package com.cyrolor.ui.address.addresses

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentAddressesBinding
import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers.hasPersonalOffers
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.io.warnings.getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.ui.address.popups.changename.showChangeOutletPopup
import com.cyrolor.ui.checkout.popups.persofferswillberemoved.PersonalOffersWillBeRemovedPopup
import com.cyrolor.ui.flows.editoutlet.home.startEditHomeOutletActivityForResult
import com.cyrolor.ui.flows.editoutlet.startCreateOutletActivityForResult
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import ic.android.ui.activity.ext.asWindowScope
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.outlets.model.ext.address

class AddressesFragment
: VMFragment<AddressesVM, FragmentAddressesBinding>(
    FragmentAddressesBinding::inflate
), AddresesVC {

    // Read once from the fragment arguments; with no arguments the screen acts as outside
    // checkout.
    private val isCheckout: Boolean by lazy {
        val args = this@AddressesFragment.arguments ?: return@lazy false
        AddressesFragmentArgs.fromBundle(args).isCheckout
    }

    // Non-null while a checkout address change is in progress; the UI-thread step that finishes
    // the change sets it back to null.
    private var loadTask: Task? = null

    // Created lazily on first use in initAddressList; the listener sends item taps back to the
    // fragment and drops them while loadTask is set.
    private val addressesAdapter: AddressAdapter by lazy { AddressAdapter(true,
        object : AddressAdapter.OnClickListener {
            override fun onClickAddress(outlet: Outlet) {
                if (loadTask == null) this@AddressesFragment.onClickAddress(outlet)
            }

            override fun onClickAddNewAddress() {
                trackAnalyticsTapHelp("Add Address New")
                if (loadTask == null) this@AddressesFragment.onClickAddNewAddress()
            }

            override fun onClickChangeName(outlet: Outlet) {
                val activity = requireActivity()
                // The popup receives whether the outlet is an office, and its callback opens the
                // home outlet editor for this outlet id.
                if (loadTask == null) activity.showChangeOutletPopup(outlet.type == OutletType.Office) {
                    activity.startEditHomeOutletActivityForResult(outlet.outletId)
                }
            }
        }
    ) }

    override fun initViewModel(): AddressesVM = ViewModelProviders.of(this).get(AddressesVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives other code a reference to the visible fragment until onDestroyView clears it.
        instance = this
        lifecycle.addObserver(viewModel)
        with (binding) {
            toolbar.setNavigationOnClickListener {
                if (loadTask == null) {
                    this@AddressesFragment.closeScreen()
                }
            }
            btnAddNewAddress.setClick {
                trackAnalyticsTapHelp("Add Address")
                if (loadTask == null) {
                    onClickAddNewAddress()
                }
            }
        }
        initAddressList()
        with (viewModel) {
            setViewCallback(this@AddressesFragment)
            // The !! relies on the view model never posting null to these live data.
            observe(addressesLiveData) { renderAddresses(it!!) }
            observe(emptyStateLiveData) { renderEmptyState(it!!) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume keeps the list current after returning from the create or edit
        // activities started from this screen.
        viewModel.fetchAddresses()
    }

    private fun renderAddresses(outlets: List<Outlet>) {
        // With savedOutletId 7, only the outlet whose id is 7 gets isCurrentAddress true.
        val list = outlets.map {
            AddressDH(
                origin = it,
                id = it.outletId,
                fullAddress = it.address,
                isCurrentAddress = it.outletId == savedOutletId
            )
        }
        addressesAdapter.submitList(list.toMutableList<Any>())
    }

    private fun renderEmptyState(isEmpty: Boolean) {
        // The add button is shown in both cases, while the placeholder shows only for an empty
        // list.
        binding.btnAddNewAddress.visibility = View.VISIBLE
        binding.llNoAddresses.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun initAddressList() {
        with (binding.rvAddresses) {
            addDividerDecoration().addAdapter(addressesAdapter)
        }
    }

    private fun onClickAddress(outlet: Outlet) {
        // Tapping the address that is already current just closes the screen.
        if (outlet.outletId == savedOutletId) return closeScreen()
        val activity = this@AddressesFragment.requireActivity()
        if (isCheckout) {
            // Cancelling an earlier job stops its thread and closes its scope, so its queued UI
            // steps never run.
            loadTask?.cancel()
            val scope = CloseableTaskScope()
            // Backs the task's isActive flag and is cleared by cancel or when the thread ends.
            var isTaskActive = true
            val thread = GlobalThreadPool.newThread {
                try {
                    try {
                        // The offer check and the popup texts are loaded off the UI thread; only
                        // the resulting UI work is posted back through the scope.
                        if (hasPersonalOffers()) {
                            val texts = getPersonalOffersWillBeRemovedIfExitCheckoutPopupTexts()
                            scope.launchInUiThread {
                                loadTask = null
                                activity.asWindowScope.openPopup(
                                    object : PersonalOffersWillBeRemovedPopup(
                                        texts = texts
                                    ) {
                                        // Caches are cleared and the address applied only when the
                                        // user confirms in the popup.
                                        override fun afterConfirm() {
                                            clearCheckoutPersonalOffersCache()
                                            clearPersonalOffersCache()
                                            viewModel.applyCurrentAddress(outlet)
                                        }
                                    }
                                )
                            }
                        } else {
                            scope.launchInUiThread {
                                loadTask = null
                                clearCheckoutPersonalOffersCache()
                                clearPersonalOffersCache()
                                viewModel.applyCurrentAddress(outlet)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure in the offer check is logged as a warning, then handled like
                        // the no-offers case, so the address is still applied.
                        val logger = globalLogger
                        val level = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val message = e.message
                            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", text)
                            } finally {
                                mutex.release()
                            }
                        }
                        scope.launchInUiThread {
                            loadTask = null
                            clearCheckoutPersonalOffersCache()
                            clearPersonalOffersCache()
                            viewModel.applyCurrentAddress(outlet)
                        }
                    }
                } finally {
                    // Runs after success or failure and clears isActive on the UI thread.
                    doInUiThread { isTaskActive = false }
                }
            }
            // The steps that reset loadTask are posted from the background thread, so they run on
            // the UI thread after this assignment completes.
            loadTask = object : Task {
                override val isActive get() = isTaskActive
                override fun cancel() {
                    try {
                        // A NotNeededException from stopping is ignored, and the scope is closed
                        // anyway so pending UI steps are dropped.
                        thread.stopNonBlockingOrThrow()
                    } catch (e: NotNeededException) {}
                    scope.close()
                    isTaskActive = false
                }
            }
        } else {
            // Outside checkout the offer check is skipped and the address is applied at once.
            viewModel.applyCurrentAddress(outlet)
        }
    }

    // Runs the action on the UI thread as a task of this scope, unless the scope gets closed first
    private fun TaskScope.launchInUiThread(action: () -> Unit) {
        // Nothing is scheduled once the scope is closed.
        if (!isOpen) return
        var isNotified = false
        lateinit var task: Cancelable
        // The posted block polls every 16 ms until notifyTaskStarted has registered the task, so
        // notifyTaskFinished never sees an unregistered task. It then runs the action only if the
        // scope is still open.
        task = doInUiThread {
            while (!isNotified) sleep(16L)
            if (isOpen) {
                notifyTaskFinished(task)
                action()
            }
        }
        // task is already assigned here, and the UI block reads it only after isNotified turns
        // true.
        notifyTaskStarted(task)
        isNotified = true
    }

    private fun onClickAddNewAddress() {
        val activity = requireActivity()
        activity.startCreateOutletActivityForResult()
    }

    // Works only when hosted in ProfileActivity; any exception, such as a failed cast or a
    // detached fragment, is swallowed.
    override fun logoutAndGoToAuth() {
        try {
            val activity = requireActivity()
            (activity as ProfileActivity).logoutAndGoToAuth()
        } catch (e: Exception) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the static reference does not outlive the fragment's view.
        instance = null
    }

    companion object {
        /**
         * Set in onViewCreated and null after onDestroyView.
         */
        var instance: AddressesFragment? = null
    }

}
