/*
 * Hosts the order screen and builds its view controller from the intent extras, turning its
 * navigation callbacks into finish calls or result bundles. It tracks two open popups, which
 * onPause always closes. It also records the pause time, so that onResume can close a stale screen
 * instead of reloading it.
 */
package pribetor.orders.ui.order

import android.app.Activity
import android.os.Bundle

import com.cyrolor.R
import com.cyrolor.common.selectdatetime.ui.openSelectDateTimePopup
import com.cyrolor.ui.common.PribeTorViewControllerActivity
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

import pribetor.orders.io.clearOrdersHistoryCache

class OrderActivity : PribeTorViewControllerActivity() {

	private fun goToAuth() {
		finishAffinity()
		startWelcomeActivity()
	}

	/**
	 * Missing extras become an empty bundle, so a missing "orderId" fails at the non-null
	 * assertion, while "outletId" may stay null.
	 */
	override val viewController by CachedVal { OrderViewController(

		activity = this,

		orderId = (intent.extras ?: Bundle()).getString("orderId")!!,

		outletId = (intent.extras ?: Bundle()).getString("outletId"),

		goToAuth = ::goToAuth,

		goBack = {
			finish()
		},

		goBackWithOrderCanceled = {
			finishWithResult(Activity.RESULT_OK, Bundle(
				"status" to "OrdersChanged"
			))
		},

		openSelectDateTimePopup = { controller, selectedTime, isPickup, onSelected ->
			showWaitingPopup().also { waitingPopup = it }
			selectDateTimePopup?.cancel()
			selectDateTimePopup = openSelectDateTimePopup(

				selectedTime,

				{
					// Ignore
				},

				{
					// Routes through the controller, so the controller's own goToAuth override
					// decides the navigation.
					controller.goToAuth()
				},

				{
					// Clearing the field keeps onPause from closing this waiting popup a second
					// time.
					waitingPopup?.close()
					waitingPopup = null
				},

				{
					showPribeTorToast(
						getResString(R.string.serverError),
						style = ToastStyle.Error,
						iconResId = R.drawable.icon_warning
					)
				},

				onSelected,

				isPickup

			)
		},

		goToCart = {
			finishWithResult(Activity.RESULT_OK, Bundle(
				"status" to "GoToCart"
			))
		}
	) }

	/**
	 * Both handles are set while the date-time popup flow is open and reset to null in onPause.
	 */
	private var selectDateTimePopup: Cancelable? = null
	private var waitingPopup: Closeable? = null

	/**
	 * Time of the last pause, used to decide whether this activity should be closed on resume
	 * */
	private var pauseTime: Time? = null

	/**
	 * With no recorded pause, as on the first resume, this returns false. Example: paused at 10:00
	 * and resumed at 11:30 the same day gives 1.5 hours, so the screen stays; resumed at 12:30
	 * gives 2.5 hours, or resumed after midnight, and the screen closes.
	 */
	private fun toClose(): Boolean = pauseTime?.let { pauseTime ->
		val now = Time(getCurrentEpochTimeMs())
		!(
			// If we have been to the same day
			areSameDay(now, pauseTime, Locale.ukrainian)
			// and less than 2 hours have passed since this activity was paused
			&& (now - pauseTime < Duration(2L*60*60*1000))
			// Then we're still fine
		)
	} ?: false

	public override fun onResume() {
		super.onResume()
		// A stale screen drops the cached order history and finishes instead of loading.
		if (toClose()) {
			clearOrdersHistoryCache()
			finish()
		} else {
			viewController.load()
		}
	}

	public override fun onPause() {
		super.onPause()
		waitingPopup?.close()
		waitingPopup = null
		selectDateTimePopup?.cancel()
		selectDateTimePopup = null
		// Stamped last, after the popups are dismissed, so the next onResume measures from this
		// pause.
		pauseTime = Time(getCurrentEpochTimeMs())
	}

}
