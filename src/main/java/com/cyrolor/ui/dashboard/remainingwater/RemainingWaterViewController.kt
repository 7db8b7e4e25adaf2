/*
 * Fetches water consumption for the saved outlet and turns it into a view state holding a 0..1
 * fraction plus the remaining hold value. Opening the controller calls load, which computes in the
 * background and posts each state change, toast or auth redirect to the UI thread. The state field
 * is set first and then updateView redraws from it; null means no saved outlet or invalid data.
 */
package com.cyrolor.ui.dashboard.remainingwater

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.consumption.getWaterConsumption
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.dashboard.remainingwater.view.RemainingWaterView
import com.cyrolor.util.calcTolalWaterHold
import com.cyrolor.util.calcWaterHold
import com.cyrolor.util.isValid
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.doInBackground
import ic.design.task.scope.ext.doInUiThread
import ic.gui.control.ViewController
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class RemainingWaterViewController: ViewController() {

    override fun initView() = RemainingWaterView()

    override fun onOpen() { load() }

    internal var state: RemainingWaterVState? = null

    fun load() {

        // Without a saved outlet there is nothing to fetch, so the view is cleared at once and no
        // background work starts.
        val outletId = savedOutletId ?: run {
            state = null
            updateView()
            return
        }

        doInBackground {

            try {
                val waterConsumption = getWaterConsumption(outletId)
                if (waterConsumption.isValid) {
                    val remainingWaterHoldDays = waterConsumption.calcWaterHold()
                    // Coercing the total to at least 1 keeps the division defined; e.g. 5 over 20
                    // gives 0.25, while 30 over 20 gives 1.5 and is clamped to 1.
                    val totalWaterHold = waterConsumption.calcTolalWaterHold().coerceIn(1, Int.MAX_VALUE - 1)
                    // Fraction of water left, clamped to 0..1
                    val remainingWaterHoldFromOneToZero = (remainingWaterHoldDays.toFloat() / totalWaterHold)
                        .coerceAtLeast(0f)
                        .coerceAtMost(1f)
                    // This block runs in the background, so the state change and redraw are posted
                    // to the UI thread.
                    doInUiThread {
                        state = RemainingWaterVState(
                            remainingWaterHoldFromOneToZero,
                            remainingWaterHoldDays
                        )
                        updateView()
                    }
                } else {
                    doInUiThread {
                        state = null
                        updateView()
                    }
                }
            } catch (_: NotAuthorizedException) {
                doInUiThread {
                    goToAuth()
                }
            } catch (_: IoException) {
                doInUiThread {
                    showErrorToast(getResString(R.string.connectionError))
                }
            } catch (msg: MessageException) {
                doInUiThread {
                    showErrorToast(msg.message)
                }
            } catch (ex: Exception) {
                val logger = globalLogger
                if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                    val mutex = logger.mutex
                    // The logger's mutex is held around the write and released in finally, even if
                    // implementLog throws.
                    mutex.seize()
                    try {
                        logger.implementLog(LogLevel.Warning, "Uncaught", ex)
                    } finally {
                        mutex.release()
                    }
                }
                doInUiThread {
                    showErrorToast(getResString(R.string.serverError))
                }
            }
        }
    }

    protected abstract fun goToAuth()

}
