/*
 * Loads the Fishka status for the saved address's outlet into the checkout view model. The enabled
 * flag is read on a pool thread, and the server calls then run as an Rx chain started on the UI
 * thread. That chain stores its result in fishkaStatus before loadFishkaWithOrderChanges runs.
 * When the feature is off, the progress flag, live data and stored status are cleared instead.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.model.FishkaActivity
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.data.model.Nullable
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.fishka.isFishkaEnabled
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.util.withoutDataWrapper

import ic.android.storage.res.getResString
import ic.android.storage.res.getResStringOrThrowNotExists
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

import io.reactivex.Single

internal fun CheckoutVM.loadFishkaStatus() {
  if (orderCompleted) return
  val outletId = PribeTorPrefs.address?.outletId
  // A missing or empty outlet id posts null and makes no request.
  if (outletId.isNullOrEmpty()) {
    fishkaLiveData.postValue(null)
  } else {
    // This is assigned directly, so the call must come from the main thread, as the LiveData value
    // setter requires.
    fishkaProgressLiveData.value = true
    GlobalThreadPool.newThread {
      val fishkaEnabled = isFishkaEnabled()
      try {
        if (fishkaEnabled) {
          doInUiThread {
            serverApi.getFishkaActivity(outletId)
              .withoutDataWrapper()
              .onErrorReturn { FishkaActivity(activity = false) }
              .flatMap {
                // A failed activity request becomes inactive, and a failed status request becomes
                // notRegistered, so neither fails the chain. Nullable lets the inactive branch
                // emit an empty value, because a Single cannot emit null.
                if (it.activity) {
                  serverApi.getFishkaStatus(PribeTorPrefs.phoneNumber, outletId)
                    .withoutDataWrapper()
                    .onErrorReturn { FishkaStatus.notRegistered() }
                    .map { Nullable(it) }
                } else Single.just(Nullable.empty())
              }
              .execute(onSuccess = {
                fishkaStatus = it.value
                loadFishkaWithOrderChanges()
              }, onError = {
                if (it is NeedLogoutException) logoutFromUiThread()
              })
          }
        } else {
          // With the feature disabled, clear the spinner, post null and drop any earlier status,
          // all on the UI thread.
          doInUiThread {
            fishkaProgressLiveData.value = false
            fishkaLiveData.postValue(null)
            fishkaStatus = null
          }
        }
      } catch (e: IoException) {
        doInUiThread {
          showErrorToast(getResString(R.string.connectionError))
        }
      } catch (e: MessageException) {
        doInUiThread {
          // The exception message is a string resource key
          val errorText = try {
            // A message that names an existing string resource shows that text; an unknown key
            // falls back to serverError.
            getResStringOrThrowNotExists(e.message)
          } catch (notExists: NotExistsException) {
            getResString(R.string.serverError)
          }
          showErrorToast(errorText)
        }
      } catch (e: Exception) {
        val logger = getGlobalLogger()
        val level: LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
          val message = e.message
          // The message "timeout" gives "\ntimeout\n" followed by the stack trace; a null message
          // gives "\n" and the trace.
          val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
          // The write happens under the logger's own mutex, and the release in finally frees it
          // even if implementLog throws.
          val mutex = (logger as Mutable).mutex
          mutex.seize()
          try {
            logger.implementLog(level, "Uncaught", text)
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
}
