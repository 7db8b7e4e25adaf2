/*
 * Shows the user's outlets as a list of addresses in a tall bottom sheet and hands the tapped
 * outlet back to the caller. show() puts the current outlet in the arguments and sets the callback
 * on the new instance. onViewCreated sizes the sheet and attaches the adapter. Each onResume loads
 * the outlets on a background thread and submits them on the UI thread. onSuccess is set only in
 * show(), so it is null for an instance created any other way, and a tap then dismisses without
 * calling back.
 */
package com.cyrolor.ui.home

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.DialogSelectAddressBinding
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import com.cyrolor.ui.address.addresses.AddressAdapter
import com.cyrolor.ui.address.addresses.AddressDH
import com.cyrolor.ui.address.popups.changename.showChangeOutletPopup
import com.cyrolor.ui.flows.editoutlet.startCreateOutletActivityForResult
import com.cyrolor.ui.flows.editoutlet.home.startEditHomeOutletActivityForResult
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addArgs
import ic.gui.dim.dp.screenDensityFactor
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.math.roundToInt
import pribetor.outlets.model.ext.getAddress
import org.koin.core.component.KoinComponent

class SelectAddressFullScreenDialog :
    BaseBottomSheetDialogFragment<DialogSelectAddressBinding>(DialogSelectAddressBinding::inflate),
    AddressAdapter.OnClickListener,
    KoinComponent {

    companion object {
        const val KEY_SELECTED_ADDRESS = "selected_address"

        fun show(fragmentManager: FragmentManager?, selectedOutlet: Outlet, onSuccess: (Outlet) -> Unit) {
            // With no fragment manager, no dialog appears and onSuccess is never called.
            if (fragmentManager == null) return

            val args = bundleOf(KEY_SELECTED_ADDRESS to selectedOutlet)

            SelectAddressFullScreenDialog()
                .also { it.onSuccess = onSuccess }
                .addArgs(args)
                .show(fragmentManager, Constants.Dialogs.TAG_SELECT_ADDRESS_FULL_SCREEN_DIALOG)
        }
    }

    private var onSuccess: ((Outlet) -> Unit)? = null

    /**
     * Read once from the arguments on first access; onResume compares each loaded outlet against
     * it with ==.
     */
    private val currentOutlet: Outlet? by lazy {
        arguments?.getParcelable(KEY_SELECTED_ADDRESS)
    }

    /**
     * Lazy, so the first access in onViewCreated creates it; click events come back to this
     * fragment through AddressAdapter.OnClickListener.
     */
    private val addressAdapter by lazy { AddressAdapter(toShowMenuButton = false, onClickListener = this) }

    /* ---------------------------------------------------------------------------------------------
     * LIFECYCLE
     * ---------------------------------------------------------------------------------------------
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the first layout pass, so the sheet is resized once its views exist.
        applyHeight(view)

        binding.rvAddresses.adapter = addressAdapter

        with(binding.addNewAddressButton) {
            visibility = View.VISIBLE
            setOnClickListener { requireActivity().startCreateOutletActivityForResult() }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list reloads when the dialog comes back, for example after
        // the create or edit screens it starts are closed.
        GlobalThreadPool.newThread {
            try {
                getOutlets().let { addresses ->
                    doInUiThread {
                        try {
                            // isCurrentAddress depends on Outlet equality, so only an outlet equal
                            // to the one passed to show() is marked.
                            addressAdapter.submitList(addresses.copyToKotlinMutableList().map { address ->
                                AddressDH(
                                    origin = address,
                                    id = address.outletId,
                                    fullAddress = address.getAddress(),
                                    isCurrentAddress = address == currentOutlet,
                                )
                            })
                        } catch (e: Exception) {
                            // A failure is logged and not rethrown, so the adapter keeps its
                            // previous list.
                            logUncaught(e)
                        }
                    }
                }
            } catch (e: Exception) {
                logUncaught(e)
            }
        }
    }

    // Writes the exception with its stack trace to the global logger as a warning
    private fun logUncaught(e: Exception) {
        val logger = globalLogger
        val level = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            // For message "boom" the text is "\nboom\n" plus the trace; a null message gives "\n"
            // plus the trace.
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            // The cast fails if globalLogger is not Mutable; the finally block releases the mutex
            // even when implementLog throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }

    // Stretches the bottom sheet to the screen height, leaving a 64dp gap at the top
    private fun applyHeight(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so later layout passes do not change the size again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                with(dialog as BottomSheetDialog) {
                    // The !! throws if the dialog has no view with this id.
                    val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

                    with(BottomSheetBehavior.from(bottomSheet)) {
                        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

                        state = BottomSheetBehavior.STATE_COLLAPSED
                        // With peek height equal to the screen height, the collapsed state already
                        // shows the whole sheet.
                        peekHeight = screenHeight

                        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                            // Example: a 2000px screen at density 2.75 leaves 64 × 2.75 = 176px,
                            // giving a 1824px sheet.
                            height = screenHeight - (64F * screenDensityFactor).roundToInt()
                        }
                    }
                }
            }
        })
    }

    /* ---------------------------------------------------------------------------------------------
     * USER INTERACTION
     * ---------------------------------------------------------------------------------------------
     */

    override fun onClickAddress(outlet: Outlet) {
        // Tracking happens before the callback, so the event is recorded even if onSuccess is
        // null.
        AnalyticsManager.trackClickAddressChangeOnDashboard(outlet.outletId, outlet.cityId)
        onSuccess?.invoke(outlet)
        // The back view type is set before dismiss() so it is already in place when the dialog
        // closes.
        setAnalyticsBackViewType(AnalyticsManager.ViewType.TAP)
        dismiss()
    }

    /**
     * New addresses are added through addNewAddressButton instead, which onViewCreated wires
     * directly.
     */
    override fun onClickAddNewAddress() {
        /* Do nothing */
    }

    override fun onClickChangeName(outlet: Outlet) {
        val activity = requireActivity()
        // Passes whether the outlet is an office; the lambda opens the home-outlet editor for this
        // outlet id.
        activity.showChangeOutletPopup(outlet.type == OutletType.Office) {
            activity.startEditHomeOutletActivityForResult(outlet.outletId)
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * BACKGROUND BLUR
     * ---------------------------------------------------------------------------------------------
     */

    override fun showBlurBackground(): Unit = Unit

    /**
     * Both blur hooks do nothing, so the base class's blur calls have no effect here.
     */
    override fun hideBlurBackground(): Unit = Unit
}
