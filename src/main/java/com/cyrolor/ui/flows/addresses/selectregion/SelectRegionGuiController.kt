/*
 * Loads the regions matching a text query on a background thread and shows them on a
 * region-picking screen, or reports the failure and navigates away. updateFilteredRegions cancels
 * any running load and clears the list. It then starts a thread that waits, fetches at most 64
 * regions and posts one UI action for the outcome plus one for cleanup. It also stores a Task
 * whose cancel stops the thread and closes the scope shared by that load. onOpen starts the first
 * load, onClose cancels it, and subclasses supply the navigation targets.
 */
package com.cyrolor.ui.flows.addresses.selectregion

import com.cyrolor.R
import com.cyrolor.io.addresses.regions.getRegions
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.region.Region
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.addresses.selectregion.view.SelectRegionScreen
import ic.android.storage.res.getResString
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.control.base.BaseGuiController
import ic.gui.control.ext.updateView
import ic.gui.view.group.stack.StackView
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.service.Service
import ic.struct.list.List
import ic.struct.list.ext.copy.copyLimit
import ic.util.time.duration.Duration

abstract class SelectRegionGuiController : BaseGuiController() {

    /* ---  ---  --- State --- --- --- */

    internal var regions: List<Region>? = null
    /**
     * Non-null only while a load is in flight, which is what isLoading reports; the finally action
     * or a cancel resets it.
     */
    private var updateFilteredRegionsTask: Task? = null
    /**
     * Read once when a load starts, so later edits only affect the next updateFilteredRegions
     * call.
     */
    internal var query: String = ""

    /* ---  ---  --- View --- --- --- */

    override fun initView(): StackView {
        return SelectRegionScreen(this)
    }

    /* ---  ---  --- Loading --- --- --- */

    internal val isLoading: Boolean
        get() = updateFilteredRegionsTask != null

    fun updateFilteredRegions() {
        // Cancelling closes the old load's scope, so a slower earlier request can no longer
        // overwrite regions fetched for a newer query.
        updateFilteredRegionsTask?.cancel()
        updateFilteredRegionsTask = null
        // A null list together with a non-null task is the loading state the view shows until the
        // result action runs.
        regions = null
        // Copied into a local so the background thread keeps the query as it was when this load
        // began.
        val query = query
        // Shared by this load's thread and every action it posts; after cancel closes it, each
        // pending or later action does nothing.
        val scope = CloseableTaskScope()
        val thread: Thread = object : Thread() {

            override fun toDoInBackground() {
                // Debounce query input before requesting regions
                sleep(Duration(384))
                try {
                    // Keeps at most 64 regions; with 200 matches, only the first 64 reach the
                    // screen.
                    val regions: List<Region> = getRegions(query).copyLimit(64)
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        // The action reads task through the closure, and the line after this call
                        // registers the same value with the scope as started.
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    // Checked again on the UI thread because cancel can close the
                                    // scope after the action was posted but before it runs.
                                    if (scope.isOpen) {
                                        this@SelectRegionGuiController.regions = regions
                                        updateView()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (_: NotAuthorizedException) {
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        goToAuthorization()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (_: IoException) {
                    // A connection failure shows its error, then leaves the screen through goBack.
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        showErrorToast(
                                            getResString(R.string.connectionError)
                                        )
                                        goBack()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (_: Exception) {
                    // Any other exception counts as a server error and also leaves the screen.
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        showErrorToast(
                                            getResString(R.string.serverError)
                                        )
                                        goBack()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } finally {
                    // Runs after success or any failure, clearing the task and refreshing the
                    // view; on success this refresh follows the one that showed the regions.
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    task?.let { scope.notifyTaskFinished(it) }
                                    if (scope.isOpen) {
                                        this@SelectRegionGuiController.updateFilteredRegionsTask = null
                                        updateView()
                                    }
                                }
                            }
                        )
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                }
            }

        }
        // A fresh Thread is built on each call, so NotNeededException, which signals an
        // already-started service, becomes a RuntimeException.
        try {
            (thread as Service).startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        updateFilteredRegionsTask = object : Task {

            // An already-stopped thread is ignored; closing the scope is what keeps its pending UI
            // actions from applying.
            override fun cancel() {
                try {
                    (thread as Stoppable).stopNonBlockingOrThrowNotNeeded()
                } catch (_: NotNeededException) {}
                scope.close()
            }

        }
        // Refreshes the view so it shows the empty list and the loading state.
        updateView()
    }

    /* ---  ---  --- Gui controller --- --- --- */

    override fun onOpen() {
        updateFilteredRegions()
    }

    /**
     * Cancels the load so no result, error or navigation action runs after the screen closes.
     */
    override fun onClose() {
        hideKeyboard()
        updateFilteredRegionsTask?.cancel()
        updateFilteredRegionsTask = null
    }

    /* ---  ---  --- Navigation --- --- --- */

    internal abstract fun goBack()

    internal abstract fun goBackWithSelectedRegion(region: Region)

    internal abstract fun goToAuthorization()

}
