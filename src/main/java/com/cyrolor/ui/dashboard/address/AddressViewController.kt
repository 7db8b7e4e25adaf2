/*
 * AddressViewController shows a one-line, tappable row with the user's current location and a
 * chevron, and opening the row's bottom sheet lets the location be changed. load fetches the
 * location on a background thread and posts each outcome to the UI thread. A CloseableTaskScope
 * guards those outcomes, so work posted after cancellation does nothing. The controller tracks the
 * whole load as one Task, which it reports as started and later finished. Subclasses supply the
 * fragment manager, the reaction to a changed location and the navigation to authorization.
 */
package com.cyrolor.ui.dashboard.address

import androidx.fragment.app.FragmentManager
import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.home.AddressBottomSheetDialog
import com.cyrolor.util.nameLocalized
import com.cyrolor.util.readable
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.control.ViewController
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.dynamic.PossiblyDynamic
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class AddressViewController: ViewController() {

    /**
     * Written only by load's success action on the UI thread, and read by the text view's update
     * action; it stays empty until a location arrives.
     */
    private var text = ""

    /**
     * Each UI post is reported to the scope as started and finished, so cancelling the Task
     * through close() covers both the thread and any queued UI actions.
     */
    fun load() {

        // Read only inside actions posted with doInUiThread, so it must be assigned before those
        // actions run; it is set right after the thread starts.
        lateinit var task: Task
        val closeableTaskScope = CloseableTaskScope()

        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    try {

                        val location = getCurrentLocation()

                        // Checking isOpen before posting avoids queueing work after cancel, and
                        // the check inside the action repeats it because cancel can happen between
                        // posting and running.
                        if (closeableTaskScope.isOpen) {
                            // Declared before the call so the action can refer to its own handle
                            // and report itself finished; if the action ran before the assignment,
                            // the handle would be null and that report would be skipped.
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(Action {
                                uiTask?.let { closeableTaskScope.notifyTaskFinished(it) }
                                if (closeableTaskScope.isOpen) {
                                    // An Outlet shows its readable form, and an OldCity shows the
                                    // localized yourCity string, a colon and the city name, e.g.
                                    // "<yourCity>: X" for a city named X; any other result throws
                                    // inside the UI action.
                                    text = when (location) {
                                        is Outlet -> location.readable
                                        is OldCity -> getResString(R.string.yourCity) + ": " + location.nameLocalized
                                        else -> throw RuntimeException()
                                    }
                                    // Reruns the update actions, so the text view picks up the new
                                    // text.
                                    updateView()
                                }
                            })
                            uiTask?.let { closeableTaskScope.notifyTaskStarted(it) }
                        }

                    } catch (e: NotAuthorizedException) {
                        // An authorization failure leads to goToAuth instead of a toast; these
                        // specific catches must come before the generic Exception catch or they
                        // would never be reached.
                        if (closeableTaskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(Action {
                                uiTask?.let { closeableTaskScope.notifyTaskFinished(it) }
                                if (closeableTaskScope.isOpen) goToAuth()
                            })
                            uiTask?.let { closeableTaskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: IoException) {
                        // Network failures show the connectionError toast.
                        if (closeableTaskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(Action {
                                uiTask?.let { closeableTaskScope.notifyTaskFinished(it) }
                                if (closeableTaskScope.isOpen) showErrorToast(
                                    getResString(R.string.connectionError)
                                )
                            })
                            uiTask?.let { closeableTaskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: MessageException) {
                        // A MessageException shows its own message as the toast text.
                        if (closeableTaskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(Action {
                                uiTask?.let { closeableTaskScope.notifyTaskFinished(it) }
                                if (closeableTaskScope.isOpen) showErrorToast(e.message)
                            })
                            uiTask?.let { closeableTaskScope.notifyTaskStarted(it) }
                        }
                    } catch (e: Exception) {
                        // Any other exception is logged at Warning level, but only when that level
                        // is enabled, and then shows the serverError toast.
                        val logger = globalLogger
                        val level = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            // The cast assumes globalLogger implements Mutable; the mutex is
                            // released in finally, so a throwing log call cannot leave it held.
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", e)
                            } finally {
                                mutex.release()
                            }
                        }

                        if (closeableTaskScope.isOpen) {
                            var uiTask: Cancelable? = null
                            uiTask = doInUiThread(Action {
                                uiTask?.let { closeableTaskScope.notifyTaskFinished(it) }
                                if (closeableTaskScope.isOpen) showErrorToast(
                                    getResString(R.string.serverError)
                                )
                            })
                            uiTask?.let { closeableTaskScope.notifyTaskStarted(it) }
                        }
                    }
                } catch (t: Throwable) {
                    // Throwables that escape the inner handlers still report the Task finished
                    // before being rethrown, so the Task is reported finished on both the normal
                    // path and the throwing path.
                    doInUiThread(Action { this@AddressViewController.notifyTaskFinished(task) })
                    throw t
                }
                doInUiThread(Action { this@AddressViewController.notifyTaskFinished(task) })
            }
        }

        try {
            // NotNeededException here means the thread would not start, and load turns that into a
            // RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }

        // cancel ignores NotNeededException, which stop throws when it is not needed, and then
        // closes the scope so pending UI actions find isOpen false.
        task = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                closeableTaskScope.close()
            }
        }
        // Registers the load with this controller, and the thread's final UI action reports it
        // finished.
        notifyTaskStarted(task)
    }

    override fun onOpen() {
        // Starts a new location load every time the controller opens.
        load()
    }

    /**
     * Builds a stack that holds a click layer and a row, where the row has a single-line,
     * ellipsized text view taking the spare width by weight 1 and a chevron icon after it.
     */
    override fun initView(): View {

        val textView = createTextView()
        textView.widthDp = Float.POSITIVE_INFINITY
        textView.weight = 1F
        textView.horizontalAlign = center
        textView.verticalAlign = center
        textView.opacity = 1F
        textView.toEllipsize = true
        textView.textHorizontalAlign = left
        textView.sizeSp = 15F
        textView.lineSpacingExtraDp = 0F
        textView.font = Font.defaultBold
        textView.strikeThrough = false
        textView.colorArgb = pribeTorBlack
        textView.maxLinesCount = 1
        // Runs on every updateView and sets the plain text with no spans, so it always shows the
        // latest value of text.
        textView.updateAction = Action {
            textView.value = text
            textView.spans = null
        }

        val imageView = createImageView()
        imageView.widthDp = Float.NEGATIVE_INFINITY
        imageView.heightDp = Float.NEGATIVE_INFINITY
        imageView.horizontalAlign = center
        imageView.verticalAlign = center
        imageView.opacity = 1F
        imageView.toUseAntialiasing = true
        imageView.scaleMode = ScaleMode.Fit
        imageView.image = getResImage(R.drawable.icon_chevron_down)
        imageView.tintColorArgb = null

        val rowChildren = List(textView, imageView)
        val rowView = createRowView()
        rowView.widthDp = Float.POSITIVE_INFINITY
        rowView.heightDp = Float.NEGATIVE_INFINITY
        rowView.weight = 1F
        rowView.horizontalAlign = center
        rowView.verticalAlign = center
        // Children are reassigned on each update only for a dynamic list; otherwise they are set
        // once.
        if (rowChildren is PossiblyDynamic && rowChildren.isDynamic) {
            rowView.updateAction = Action { rowView.children = rowChildren }
        } else {
            rowView.children = rowChildren
        }

        val clickableView = createClickableView()
        clickableView.widthDp = Float.POSITIVE_INFINITY
        clickableView.heightDp = Float.POSITIVE_INFINITY
        clickableView.weight = 1F
        clickableView.altClick = false
        clickableView.horizontalAlign = center
        clickableView.verticalAlign = center
        clickableView.toEnableClick = true
        // The bottom sheet opens only if it is not already showing, and a changed location is
        // passed on to the subclass's onLocationChanged.
        clickableView.onClickAction = Action {
            AddressBottomSheetDialog.showIfNotAlready(
                fragmentManager = this@AddressViewController.parentFragmentManager,
                onLocationChanged = { onLocationChanged() }
            )
        }

        // Click area stacked under the row, sized like the row
        val stackView = createStackView()
        stackView.widthDp = rowView.widthDp
        stackView.heightDp = rowView.heightDp
        stackView.horizontalAlign = center
        stackView.verticalAlign = center
        stackView.weight = 1F
        stackView.opacity = 1F
        stackView.children = List(clickableView, rowView)
        stackView.z = 0
        stackView.dispatchTouchEvent = null
        return stackView

    }

    /**
     * Used by the click handler to host the bottom sheet dialog.
     */
    protected abstract val parentFragmentManager: FragmentManager
    protected abstract fun onLocationChanged()
    protected abstract fun goToAuth()

}
