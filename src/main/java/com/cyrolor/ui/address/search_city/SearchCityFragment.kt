/*
 * Shows a searchable list of cities and hands the chosen one back to the previous navigation
 * destination. onViewCreated wires the toolbar, adapter and search view, then loads every city on
 * a pool thread and passes the result to the UI thread. Each load or query change runs
 * updateCitiesList, which filters, submits the list and schedules a delayed scroll to the top. The
 * pending scroll is kept in scrollDelayTask so a newer update cancels the older one, and
 * PostDelayedRunnable2 clears that field when it fires.
 */
package com.cyrolor.ui.address.search_city

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentSearchCityBinding
import com.cyrolor.io.addresses.cities.old.getAllCities
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.ui.common.funs.filterAndSortCities
import com.cyrolor.ui.home.cities_dialog.CitiesAdapter
import com.cyrolor.ui.home.cities_dialog.CityDH
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.setQueryListener
import com.cyrolor.util.setShimmerEnable
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class SearchCityFragment :
    VMFragment<SearchCityVM, FragmentSearchCityBinding>(
        FragmentSearchCityBinding::inflate,
    ) {

    override fun initViewModel(): SearchCityVM {
        val vm = ViewModelProviders.of(this)[SearchCityVM::class.java]
        return vm
    }

    /**
     * Built on first use. Tapping a city calls setNavigationResult.
     */
    private val cityAdapter by lazy { CitiesAdapter { setNavigationResult(it) } }
    /**
     * Initial query, written into the search view before any cities have loaded.
     */
    private var query: String = "Київ"
    /**
     * Null until the background load finishes, and until then updateCitiesList returns at once.
     */
    private var allCities: List<OldCity>? = null

    private fun updateCitiesList() {
        val allCities = allCities ?: return
        val filteredList = filterAndSortCities(allCities, query)
        val currentList = ArrayList<CityDH>()
        // filteredList reports a Long length, so the index runs as Long.
        for (index in 0L until filteredList.length) {
            currentList.add(CityDH(filteredList.get(index)))
        }
        // Turns off the loading shimmer switched on in onViewCreated.
        binding.rvCities.setShimmerEnable(false)
        cityAdapter.submitList(currentList)
        // Cancels the previous pending scroll, so with rapid typing only one scroll runs, 384 ms
        // after the last update.
        scrollDelayTask?.cancel()
        // Scroll back to the top shortly after the new list has been submitted
        val activeFlag = Ref.BooleanRef()
        activeFlag.element = true
        val runnable = PostDelayedRunnable2(activeFlag = activeFlag, fragment = this)
        globalHandler.postDelayed(runnable, 384L)
        // The same Ref serves as both flags, so cancel() both silences the runnable and makes
        // isActive false.
        scrollDelayTask = PostDelayedTask5(
            debugName = null,
            activeFlag = activeFlag,
            cancelFlag = activeFlag,
            runnable = runnable
        )
    }

    /**
     * Set by updateCitiesList and cleared by PostDelayedRunnable2 once the scroll has run.
     */
    var scrollDelayTask: Cancelable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        lifecycle.addObserver(viewModel)
        binding.rvCities.apply {
            addAdapter(cityAdapter).addDividerDecoration().setItemAnimator(null)
            setShimmerEnable(true)
        }
        // Passing false only fills in the text without submitting it. The listener is attached
        // afterwards, so this call does not trigger it.
        binding.searchView.setQuery(query, false)
        binding.searchView.setQueryListener {
            query = it
            updateCitiesList()
        }
        // getAllCities runs off the UI thread. allCities and the adapter are touched only inside
        // doInUiThread, and failures on either thread are logged rather than thrown.
        GlobalThreadPool.newThread {
            try {
                val allCities = getAllCities()
                doInUiThread {
                    try {
                        this.allCities = allCities
                        updateCitiesList()
                    } catch (e: Exception) {
                        logUncaught(e)
                    }
                }
            } catch (e: Exception) {
                logUncaught(e)
            }
        }
    }

    /**
     * Logs the exception message and stack trace at Warning level, holding the logger's mutex
     * during the write.
     */
    private fun logUncaught(e: Exception) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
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
    }

    /**
     * Stores the city in the previous entry's SavedStateHandle under key and then pops this
     * screen. If there is no previous entry, nothing is stored, but the pop still runs.
     */
    private fun setNavigationResult(result: OldCity, key: String = "city") {
        val backStackEntry = findNavController().previousBackStackEntry
        backStackEntry?.savedStateHandle?.set(key, result)
        findNavController().popBackStack()
    }
}
