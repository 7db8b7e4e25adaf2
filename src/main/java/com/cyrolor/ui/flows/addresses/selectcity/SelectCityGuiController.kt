/*
 * Runs a city search for the region that subclasses supply, filtered by the typed query in the
 * background. Each call to updateFilteredCities cancels the pending search and clears the results.
 * A new search starts only when the query has at least three characters. Results, errors and task
 * cleanup are handed back on the UI thread. isLoading is derived from whether a search task
 * exists.
 */
package com.cyrolor.ui.flows.addresses.selectcity

import com.cyrolor.R
import com.cyrolor.io.addresses.cities.getCities
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.city.City
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.addresses.selectcity.view.SelectCityScreen
import ic.android.storage.res.getResString
import ic.design.task.Task
import ic.design.task.scope.ext.doInUiThread
import ic.gui.control.base.BaseGuiController
import ic.gui.control.ext.updateView
import ic.parallel.funs.doInBackgroundAsTask
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.ext.copy.copyLimit
import ic.util.time.duration.Duration

@Suppress("SpellCheckingInspection")
internal abstract class SelectCityGuiController : BaseGuiController() {

    override fun initView() = SelectCityScreen(
        controller = this
    )


    internal abstract val regionId: String


    internal var query: String = ""


    internal var cities: List<City>? = null


    /**
     * True from the moment a search is scheduled until its finally block clears the task on the UI
     * thread.
     */
    internal val isLoading get() = (updateFilteredCitiesTask != null)


    private var updateFilteredCitiesTask: Task? = null

    fun updateFilteredCities() {
        this.updateFilteredCitiesTask?.cancel()
        this.updateFilteredCitiesTask = null
        // Results are dropped before the length check, so a two-character query such as "ab"
        // leaves cities null and starts no task.
        this.cities = null
        val query = this.query
        if (query.length >= THRESHOLD) {
            this.updateFilteredCitiesTask = doInBackgroundAsTask {
                // Waiting first gives a follow-up call the chance to cancel this task before any
                // request is made.
                sleep(DEBOUNCE)
                try {
                    // At most 64 cities are kept, whatever the server returns.
                    val loadedCities = getCities(regionId, query).copyLimit(MAX_RESULTS)
                    doInUiThread {
                        cities = loadedCities
                        updateView()
                    }
                } catch (e: NotAuthorizedException) {
                    doInUiThread {
                        goToAuthorization()
                    }
                } catch (e: IoException) {
                    doInUiThread {
                        showErrorToast(getResString(R.string.connectionError))
                        goBack()
                    }
                } catch (e: Exception) {
                    doInUiThread {
                        showErrorToast(getResString(R.string.serverError))
                        goBack()
                    }
                } finally {
                    // Runs after success and after each caught error alike, so isLoading always
                    // turns false once the task ends.
                    doInUiThread {
                        updateFilteredCitiesTask = null
                        updateView()
                    }
                }
            }
        }
        updateView()
    }


    protected override fun onOpen() {
        updateFilteredCities()
    }

    protected override fun onClose() {
        hideKeyboard()
        // Any pending search is cancelled when the screen closes, not just replaced.
        updateFilteredCitiesTask?.cancel()
        updateFilteredCitiesTask = null
    }


    internal abstract fun goBack()

    internal abstract fun goBackWithSelectedCity(city: City)

    internal abstract fun goToAuthorization()


    private companion object {

        private const val MAX_RESULTS: Long = 64

        private const val THRESHOLD: Int = 3

        private val DEBOUNCE: Duration = Duration(384)
    }
}
