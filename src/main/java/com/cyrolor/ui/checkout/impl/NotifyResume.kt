/*
 * Runs when the checkout screen resumes. It first drops stale checkout state, then carries out
 * whatever refresh the pending resume directive asks for, then rechecks the chosen delivery time
 * in the background. The directive is used once and reset to DoNothing on each resume. A change of
 * saved outlet always forces a full update. The delivery-time check runs off the UI thread and
 * posts any view changes back through doInUiThread.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.io.deliverytime.isDeliveryTimeStillAvailable
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.ui.checkout.CheckoutResumeDirective
import com.cyrolor.ui.checkout.impl.comments.updateCommentsValues
import com.cyrolor.ui.checkout.packaging.updatePackaging
import com.cyrolor.ui.checkout.personaloffers.updatePersonalOffersBlock
import com.cyrolor.ui.checkout.storage.openTime
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.common.toast.ToastStyle
import ic.android.storage.res.getResString
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.locale.Locale
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.funs.areSameDay

internal fun CheckoutVM.notifyResume() {

    val now = Time(getCurrentEpochTimeMs())

    // checkout state expires after two hours or when the day changes
    val diff =
        now - openTime
    // Example: opened at 10:00 and resumed at 12:30 gives 2.5 h, past the limit. Opened at 23:30
    // and resumed at 00:10 gives only 40 min, but it falls on a different day. Either condition
    // clears the caches and leaves the screen.
    if (
        diff > Duration(
            inMs = 1000L * 60L * 60L * 2L
        )
        ||
        !(
                now.areSameDay(
                    openTime,
                    Locale.ukrainian
                )
                )
    ) {

        // Both personal-offer caches are cleared, so offers from the expired session are not
        // reused.
        clearCheckoutPersonalOffersCache()
        clearPersonalOffersCache()


        viewCallback?.goBack()
    }

    // If the saved outlet id differs from the loaded outlet's id, any pending directive is
    // replaced by a full update.
    if (savedOutletId != outlet?.outletId) {
        resumeDirective = CheckoutResumeDirective.UpdateAll
    }

    when (resumeDirective) {
        CheckoutResumeDirective.UpdateAll -> updateAll()
        CheckoutResumeDirective.UpdatePersonalOffers -> {
            updatePersonalOffersBlock()
            updatePackaging()
        }
        CheckoutResumeDirective.UpdateCommentsValues -> updateCommentsValues()
        CheckoutResumeDirective.DoNothing -> {}
    }

    // The directive is used up here, so the next resume does nothing unless other code sets a new
    // directive first.
    resumeDirective = CheckoutResumeDirective.DoNothing

    // check if selected time is still available

    val deliveryTime = deliveryDateTimeLiveData.value
    // The delivery time and outlet are captured on the UI thread before the worker starts. Both
    // must be non-null for the check to run.
    @Suppress("LocalVariableName")
    val _outlet = outlet

    if (
        deliveryTime != null
        &&
        _outlet != null
    ) GlobalThreadPool.newThread {

        try {

            // isPickupDeliverySelected is read on the worker thread, not on the UI thread.
            val isStillAvalilable = isDeliveryTimeStillAvailable(
                deliveryTime,
                isPickupDeliverySelected.value
            )

            if (!isStillAvalilable) {

                // An expired slot clears the LiveData and the view's time together, then warns the
                // user.
                doInUiThread {
                    deliveryDateTimeLiveData.value = null
                    viewCallback?.setDeliveryTime(
                        null, true
                    )
                    showPribeTorToast(
                        message = getResString(R.string.selectedTimeNotAvailableAnymore),
                        style = ToastStyle.Error,
                        iconResId = R.drawable.icon_warning
                    )
                }

            }

        }

        catch (ex: Exception) {

            // The failure is logged at Warning with its message and stack trace. The logger's
            // mutex is held around implementLog so concurrent writes are serialized. The user then
            // sees a generic server error.
            val logger: Logger = globalLogger
            val level = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = ex.message
                val text = "\n" + (if (message == null) "" else message + "\n") + ex.stackTraceToString()
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }

            doInUiThread {

                showPribeTorToast(
                    message = getResString(R.string.serverError),
                    style = ToastStyle.Error,
                    iconResId = R.drawable.icon_warning
                )

            }

        }

    }



}
