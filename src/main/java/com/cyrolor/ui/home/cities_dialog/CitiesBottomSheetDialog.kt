/*
 * Shows a bottom sheet that lists cities, lets the user filter them with a search field, and hands
 * the picked city to a callback supplied by the caller. The companion's show creates the dialog
 * and stores the callback. onViewCreated then sizes the sheet, wires the cancel button, the list
 * and the search field, and loads all cities on a pool thread before handing them back to the UI
 * thread. The initial load and each query change run updateCities, which refilters the list and
 * schedules a delayed scroll to the top, cancelling any scroll still pending. A tap on a row goes
 * to applyCityAsDefaultAddress, which invokes the callback and dismisses.
 */
package com.cyrolor.ui.home.cities_dialog

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.DialogCitiesBinding
import com.cyrolor.io.addresses.cities.old.getAllCities
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.ui.common.funs.filterAndSortCities
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.dpToPx
import com.cyrolor.util.setClick
import com.cyrolor.util.setQueryListener
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import android.widget.FrameLayout

class CitiesBottomSheetDialog : BaseBottomSheetDialogFragment<DialogCitiesBinding>(
    DialogCitiesBinding::inflate
), KoinComponent {

    companion object {

        /**
         * Nothing is shown when fragmentManager is null; the callback is set before show, so it is
         * in place before any row can be tapped.
         */
        fun show(
            fragmentManager: FragmentManager?,
            onAddressUpdateCallback: (OldCity) -> Unit
        ) {
            fragmentManager ?: return
            CitiesBottomSheetDialog()
                .also { it.onAddressUpdateCallback = onAddressUpdateCallback }
                .show(fragmentManager, Constants.Dialogs.TAG_CITIES_BOTTOM_SHEET)
        }

    }

    /**
     * Stays null until the background load succeeds, and updateCities returns early while it is
     * null, so typing before then only updates query.
     */
    private var allCities: List<OldCity>? = null

    /**
     * Built lazily on first use in onViewCreated, with row taps routed to
     * applyCityAsDefaultAddress.
     */
    private val citiesAdapter: CitiesAdapter by lazy {
        CitiesAdapter(this::applyCityAsDefaultAddress)
    }

    private var onAddressUpdateCallback: ((OldCity) -> Unit)? = null
    private var query: String = ""

    /**
     * Holds the pending scroll-to-top so the next updateCities can cancel it; the runnable clears
     * it when it runs.
     */
    internal var scrollDelayTask: Task? = null

    // Scrolls the list back to the top once, unless cancelled before it runs
    private class UpdateCitiesRunnable2(
        private val activeRef: Ref.BooleanRef,
        private val dialog: CitiesBottomSheetDialog
    ) : Runnable {
        override fun run() {
            // The shared flag makes the scroll happen at most once, and it turns a run into a
            // no-op after cancel has cleared the flag.
            if (activeRef.element) {
                activeRef.element = false
                dialog.scrollDelayTask = null
                try { dialog.binding.rvCities.scrollToPosition(0) }
                catch (e: Exception) { logUncaught(e) }
            }
        }
    }

    /**
     * Exposes the pending scroll as a Task: isActive reads the shared flag, and cancel clears a
     * flag and removes the runnable from globalHandler.
     */
    private class UpdateCitiesTask3(
        private val debugName: String? = null, // A tag to display in debug logs
        private val activeRef: Ref.BooleanRef,
        private val cancelRef: Ref.BooleanRef,
        private val runnable: Runnable
    ) : Task {
        override val isActive: Boolean get() {
            val isActive = activeRef.element
            if (debugName != null) {
                val logger = globalLogger
                val level: LogLevel = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $isActive"
                    // Writes are made under the logger's mutex, which is released in finally even
                    // if implementLog throws.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try { logger.implementLog(level, "Task", message) }
                    finally { mutex.release() }
                }
            }
            return isActive
        }
        override fun cancel() {
            // updateCities passes the same ref as activeRef, so clearing it here also makes
            // isActive report false and the runnable skip its scroll.
            cancelRef.element = false
            globalHandler.removeCallbacks(runnable)
        }
    }

    private fun updateCities() {
        val allCities = allCities
            ?: return

        val filteredCities = filterAndSortCities(allCities, query)
        val cityDHs = ArrayList<CityDH>()
        // filteredCities.length is a Long, so the index runs over Long values.
        for (index in 0L until filteredCities.length) {
            cityDHs.add(CityDH(filteredCities.get(index)))
        }
        citiesAdapter.submitList(cityDHs)

        // Cancelling first means a burst of queries leaves only the last scroll; two queries typed
        // 100 ms apart give one scroll, 384 ms after the second.
        scrollDelayTask?.cancel()

        val activeRef = Ref.BooleanRef().also { it.element = true }

        val runnable = UpdateCitiesRunnable2(
            activeRef = activeRef,
            dialog = this
        ).also { globalHandler.postDelayed(it, 384L) }

        scrollDelayTask = UpdateCitiesTask3(
            activeRef = activeRef,
            cancelRef = activeRef,
            runnable = runnable
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyHeight(view = view)

        binding.btnCancel.setClick {
            trackAnalyticsTapHelp("Select City Cancel")
            dismiss()
        }

        binding.rvCities.apply {
            addDividerDecoration()
            addAdapter(citiesAdapter)
        }

        binding.searchView.apply {
            // Restores the stored query without submitting it, so no filtering is triggered here
            // before the cities have loaded.
            setQuery(this@CitiesBottomSheetDialog.query, false)
            setQueryListener {
                this@CitiesBottomSheetDialog.query = it
                updateCities()
            }
            requestFocus()
            requireActivity().showKeyboard(this)
        }

        // A failed load shows a server error toast and leaves allCities null, so the list stays
        // empty; both outcomes reach the UI through doInUiThread.
        GlobalThreadPool.newThread {
            try {
                val allCities: List<OldCity> = getAllCities()
                doInUiThread {
                    try {
                        this.allCities = allCities
                        updateCities()
                    }
                    catch (e: Exception) { logUncaught(e) }
                }
            }
            catch (e: Exception) { doInUiThread { showErrorToast(R.string.serverError) } }
        }

    }

    private fun applyHeight(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on the first layout pass means the sizing is applied only
                // once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (dialog as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                    .also { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheet.layoutParams!!.apply {
                            // The expanded sheet is 100 dp shorter than the window's decor view,
                            // or 100 dp tall (200 dp minus 100 dp) when there is no activity or
                            // decor view; a 2000 px decor view at a density where 100 dp is 200 px
                            // gives 1800 px.
                            height = (activity?.window?.decorView?.measuredHeight ?: 200.dpToPx()) - 100.dpToPx()
                        }.also { params ->
                            bottomSheet.layoutParams = params
                        }
                    }
            }
        })
    }

    /**
     * With no callback set, the city is dropped, but the tap view type is still recorded and the
     * dialog still dismisses.
     */
    internal fun applyCityAsDefaultAddress(city: OldCity) {
        onAddressUpdateCallback?.invoke(city)
        setAnalyticsBackViewType(AnalyticsManager.ViewType.TAP)
        dismiss()
    }

}

// Logs an exception that was caught and otherwise ignored
private fun logUncaught(e: Exception) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        // The message is a newline, then the exception message followed by a newline when it has
        // one, then the full stack trace.
        val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try { logger.implementLog(level, "Uncaught", message) }
        finally { mutex.release() }
    }
}
