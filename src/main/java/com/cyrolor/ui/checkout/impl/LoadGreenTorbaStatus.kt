/*
 * Fetches the Green Torba availability and product for an outlet and publishes a GreenTorba model,
 * or null, through greenTorbaLiveData. The status request and the product list load in parallel on
 * a pool thread, and the result is assembled on the UI thread. Null is posted first, so observers
 * see no offer while loading. They keep seeing none if a request fails, because failures are only
 * logged.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.products.greentorba.getGreenTorbaProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.data.GreenTorba
import com.cyrolor.util.toProductDH
import com.cyrolor.util.withoutDataWrapper

import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

internal fun CheckoutVM.loadGreenTorbaStatus(outlet: Outlet?) {
  val outletId = outlet?.outletId
  if (outlet == null || outletId.isNullOrEmpty()) {
    greenTorbaLiveData.postValue(null)
  } else {
    greenTorbaLiveData.postValue(null)
    GlobalThreadPool.newThread {
      try {
        // The results come back as first, the status, and second, the product list.
        doInParallel(
          action1 = {
            serverApi.getGreenTorbaStatus(outletId)
              .withoutDataWrapper()
              .blockingGet()
          },
          action2 = {
            getGreenTorbaProducts()
          }
        ).let { results ->
          val status = results.first
          doInUiThread {
            val product = try {
              // Only the first product is used. An empty list throws IndexOutOfBoundsException,
              // which turns into null and so into no offer.
              results.second.getOrThrow(0)
            } catch (e: IndexOutOfBoundsException) {
              null
            }
            if (product == null) {
              greenTorbaLiveData.value = null
            } else if (status.isAvailable) {
              greenTorbaLiveData.value = GreenTorba(
                agree = status.agree,
                greenTorba = outlet.greenTorba ?: 0,
                maxGreenTorba = outlet.maxGreenTorba ?: 0,
                product = product.toProductDH(
                  cartItems = listOf(),
                  outlet = outlet,
                  withManualCountChanging = false
                )
              )
            } else {
              greenTorbaLiveData.value = null
            }
          }
        }
      } catch (e: Exception) {
        // Failures are logged at Warning with no toast, which leaves the earlier null in place.
        val logger = getGlobalLogger()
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
    }
  }
}
