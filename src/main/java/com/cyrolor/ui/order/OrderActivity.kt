/*
 * Hosts an order screen. Its OrderViewController is built through a CachedVal from the outletId
 * and orderId extras, and its callbacks finish the activity, return a GoToCart result, restart at
 * the welcome screen, or open a date-time picker. Each resume either reloads the controller or, if
 * the time spent paused is judged too long, clears the orders history cache and finishes. Each
 * pause records the time and dismisses the two popups held in the internal fields that the picker
 * callback fills.
 */
package com.cyrolor.ui.order

import android.app.Activity
import android.os.Bundle
import com.cyrolor.R
import com.cyrolor.io.orders.clearOrdersHistoryCache
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.common.popups.selectdatetime.openSelectDateTimePopup
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import ic.android.storage.res.getResString
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.struct.value.cached.CachedVal
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.util.time.funs.areSameDay

class OrderActivity : PribeTorViewControllerActivity() {
    
    
    /**
     * Both extras are required: if either is missing, the !! throws when initValue builds the
     * controller.
     */
    private val viewControllerDelegate = object : CachedVal<OrderViewController>() {
        override fun initValue(): OrderViewController = object : OrderViewController(
                outletId = (intent.extras ?: Bundle()).getString("outletId")!!,
                orderId = (intent.extras ?: Bundle()).getString("orderId")!!,
        ) {
            
            override fun goToCart() {
                // This status value is what handleOrderActivityResult checks before it calls its
                // goToCart.
                finishWithResult(Activity.RESULT_OK, Bundle(
                        "status" to "GoToCart"
                ))
            }
            
            override fun goToAuth() = this@OrderActivity.goToAuth()
            
            // Both exits just finish, with no result set here.
            override fun goBack() = finish()
            
            override fun goBackWithOrderCanceled() = finish()
            
            override fun openSelectDateTimePopup(
                    selectedTime: Time,
                    isPickup: Boolean,
                    onSelected: (date: String, time: String) -> Unit,
            ) {
                // The waiting popup stays up until the picker reports server time or an error. Any
                // earlier picker is canceled first, so only the newest one is tracked.
                waitingPopup = showWaitingPopup()
                selectDateTimePopup?.cancel()
                selectDateTimePopup = this@OrderActivity.openSelectDateTimePopup(
                        selectedTime = selectedTime,
                        onServerTimeReceived = {},
                        onGoToAuth = { goToAuth() },
                        onGotServerTimeOrError = {
                            waitingPopup?.close()
                            waitingPopup = null
                        },
                        onServerError = {
                            showPribeTorToast(
                                    text = getResString(R.string.serverError),
                                    style = ToastStyle.Error,
                                    iconResId = R.drawable.icon_warning,
                            )
                        },
                        onDateTimeSelected = onSelected,
                        isPickup = isPickup,
                )
            }
            
        }
    }
    override val viewController by viewControllerDelegate
    
    
    /**
     * finishAffinity ends this activity and those below it with the same affinity in the task
     * before the welcome screen starts.
     */
    internal fun goToAuth() {
        finishAffinity()
        startWelcomeActivity()
    }
    
    
    /**
     * Stays null until the first pause, so the first resume always loads.
     */
    private var pauseTime: Time? = null
    
    // Closes the screen after a day change or two hours in the background
    private fun toClose(): Boolean {
        val pauseTime = this.pauseTime ?: return false
        // For example, pausing at 14:00 and resuming at 16:00 on the same day reaches the
        // 7,200,000 ms limit, so the screen closes. Pausing at 23:50 and resuming at 00:10 closes
        // it through the day check, which uses the uk-UA Locale.
        val now = Time(getCurrentEpochTimeMs())
        return when {
            !areSameDay(now, pauseTime, Locale("uk", "UA")) -> true
            now - pauseTime >= Duration(2L * 60 * 60 * 1000) -> true
            else -> false
        }
    }
    
    override fun onResume() {
        super.onResume()
        when {
            // A stale screen clears the orders history cache and finishes instead of calling load.
            toClose() -> {
                clearOrdersHistoryCache()
                finish()
            }
            else -> {
                viewController.load()
            }
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Clearing both fields lets a later picker call start without an old popup to close or
        // cancel; the pause time is stamped last.
        waitingPopup?.close()
        waitingPopup = null
        selectDateTimePopup?.cancel()
        selectDateTimePopup = null
        this.pauseTime = Time(getCurrentEpochTimeMs())
    }
    
    
    internal var waitingPopup: Closeable? = null
    internal var selectDateTimePopup: Cancelable? = null
    
}
