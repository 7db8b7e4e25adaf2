/*
 * Checks the office outlet form when it is submitted, then creates the outlet on a background
 * thread and shows the result in the UI. onClickSubmit sets one error flag per field. If any flag
 * is set, it refreshes the view and scrolls to the first invalid field. Otherwise it sets
 * isWaiting, reads the state values and calls createOfficeOutlet through doInBackground. Each
 * outcome returns to the UI thread through launchInUiThread. Both helpers register their work with
 * a TaskScope, so UI actions are skipped once that scope is closed.
 */
package com.cyrolor.ui.flows.editoutlet.office.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.create.createOfficeOutlet
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import com.cyrolor.ui.flows.editoutlet.office.success.SuccessPopup

import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.phonenumber.isValidPhoneNumber

// Runs the action in the UI thread as a task of this scope; the UI side waits until the task is registered.
private inline fun TaskScope.launchInUiThread(crossinline action: () -> Unit) {
    // If the scope is already closed, nothing is posted at all.
    if (isOpen) {
        var isNotified = false
        lateinit var task: Cancelable
        task = doInUiThread {
            // Waits in 16 ms steps until the caller has assigned task and called
            // notifyTaskStarted, so notifyTaskFinished never comes before it for the same task.
            while (!isNotified) {
                sleep(16)
            }
            // The scope may close while the action is queued; in that case neither the finish
            // notification nor the action runs.
            if (this@launchInUiThread.isOpen) {
                notifyTaskFinished(task)
                action()
            }
        }
        notifyTaskStarted(task)
        isNotified = true
    }
}

// Runs the action on a pool thread within its own closeable scope, registered as a task of this scope.
private inline fun TaskScope.doInBackground(
    debugName: String? = null,
    crossinline action: TaskScope.() -> Unit
) {
    val thisTaskScope = this
    lateinit var task: Task
    // The action runs with this child scope as receiver, so its launchInUiThread calls register
    // here and are skipped after cancel closes it.
    val taskScope = CloseableTaskScope()
    var active = true
    val thread = GlobalThreadPool.newThread {
        try {
            try {
                taskScope.action()
            } finally {
                doInUiThread {
                    thisTaskScope.notifyTaskFinished(task)
                }
            }
        } finally {
            doInUiThread {
                active = false
            }
        }
    }
    task = object : Task {
        // Reports active and, when debugName is set and Debug logging is enabled, logs the value
        // while holding the logger's mutex.
        override val isActive: Boolean get() {
            val isActive = active
            if (debugName != null) {
                val logger = globalLogger
                val level: LogLevel = LogLevel.Debug
                if (logger.isLogLevelEnabled(level)) {
                    val message = "$debugName isActive: $isActive"
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Task", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
            return isActive
        }
        // Stops the pool thread without blocking, ignores NotNeededException, closes the child
        // scope and marks the task inactive.
        override fun cancel() {
            try {
                (thread as Stoppable).stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            taskScope.close()
            active = false
        }
    }
    notifyTaskStarted(task)
}

internal fun CreateOfficeOutletViewController.onClickSubmit() {
    val state = this.state
    // Every flag is recomputed on each click, so a corrected field loses its error mark on the
    // next submit.
    isPaymentTypeError = state.paymentType == null
    isRegionError = state.region == null
    isCityError = state.city == null
    isFullNameError = state.fullName.isBlank()
    isPhoneNumberError = !state.phoneNumber.isValidPhoneNumber
    isCompanyNameError = state.companyName.isBlank()
    if (
        isPaymentTypeError ||
        isRegionError ||
        isCityError ||
        isFullNameError ||
        isPhoneNumberError ||
        isCompanyNameError
    ) {
        updateView()
        // Only the first invalid field in this order is scrolled to: for example, if both city and
        // phone number are invalid, only the city view is shown.
        when {
            isPaymentTypeError -> scrollToPaymentTypeErrorView()
            isRegionError -> scrollToRegionView()
            isCityError -> scrollToCityView()
            isFullNameError -> scrollToFullNameView()
            isPhoneNumberError -> scrollToPhoneNumberView()
            isCompanyNameError -> scrollToCompanyNameView()
        }
        return
    }
    // isWaiting stays true until the finally branch below clears it on the UI thread.
    isWaiting = true
    updateView()
    hideKeyboard()

    // The early return above covers null region, city and payment type, so these assertions hold
    // here; the values are read on the UI thread before the background work starts.
    val region = state.region!!
    val city = state.city!!
    val fullName = state.fullName
    val phoneNumber = state.phoneNumber
    val companyName = state.companyName
    val paymentType = state.paymentType!!
    doInBackground {
        // The first matching catch clause wins, and any other Exception falls through to the
        // generic server error toast.
        try {
            createOfficeOutlet(
                region,
                city,
                fullName,
                phoneNumber,
                companyName,
                paymentType
            )
            launchInUiThread {
                window.openPopup(
                    SuccessPopup(companyName) {
                        // The popup callback closes this screen only after the user acts on the
                        // popup.
                        goBackWithSuccess()
                    }
                )
            }
        } catch (e: NotAuthorizedException) {
            launchInUiThread {
                goToAuthorization()
            }
        } catch (e: IoException) {
            launchInUiThread {
                showErrorToast(R.string.connectionError)
            }
        } catch (e: MessageException) {
            launchInUiThread {
                showErrorToast(e.message)
            }
        } catch (e: Exception) {
            launchInUiThread {
                showErrorToast(R.string.serverError)
            }
        } finally {
            // Runs after success and after every handled failure, so the waiting state is always
            // cleared.
            launchInUiThread {
                isWaiting = false
                updateView()
            }
        }
    }
}

/**
 * Each scroll helper is a property that returns a lambda, so scrollToPaymentTypeErrorView()
 * invokes it. It scrolls scrollView to the field, passing true and scrollOffset.
 */
private val CreateOfficeOutletViewController.scrollToPaymentTypeErrorView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        paymentTypeView,
        true,
        scrollOffset
    )
}

private val CreateOfficeOutletViewController.scrollToCityView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        cityView,
        true,
        scrollOffset
    )
}

private val CreateOfficeOutletViewController.scrollToRegionView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        regionView,
        true,
        scrollOffset
    )
}

private val CreateOfficeOutletViewController.scrollToFullNameView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        fullNameView,
        true,
        scrollOffset
    )
}

private val CreateOfficeOutletViewController.scrollToPhoneNumberView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        phoneNumberView,
        true,
        scrollOffset
    )
}

/**
 * Same pattern as the helpers above, for the company name field that is checked last.
 */
private val CreateOfficeOutletViewController.scrollToCompanyNameView: () -> Unit get() = {
    scrollView.scrollToDescendant(
        companyNameView,
        true,
        scrollOffset
    )
}
