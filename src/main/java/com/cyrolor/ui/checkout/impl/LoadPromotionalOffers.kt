/*
 * Fetches promo offers on a new pool thread under the checkout cache policy and passes their ids
 * to cartDao.clearNotExistPromotions, then notifies cart listeners. Any exception is only logged
 * as a Warning tagged "Uncaught" while the logger's mutex is held, so the user sees nothing.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.promooffers.getPromoOffers
import ic.ifaces.mutable.Mutable
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.ext.copy.copyToKotlinMutableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun CheckoutVM.loadPromotionalOffers() {
    GlobalThreadPool.newThread {
        try {
            val dbPromoOffers = getPromoOffers(cachePolicy = CheckoutCachePolicy).copyToKotlinMutableList()
            val exceptIdList = dbPromoOffers.map {
                it.offerId
            }
            // Runs with isComboPack false and the fetched ids as existOfferIds; an empty fetch
            // passes an empty list.
            cartDao.clearNotExistPromotions(existOfferIds = exceptIdList, isComboPack = false)

            // Called only after the cart update returns, so listeners see the pruned cart.
            notifyCartChanged()

        } catch (e: Exception) {
            val logger = globalLogger
            val level = LogLevel.Warning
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
