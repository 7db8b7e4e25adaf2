/*
 * Reacts to a new outlet being set on the checkout. If the outlet id changed, it wipes
 * outlet-specific offer, cart and promo data. It then refreshes packaging and the fragment's offer
 * and promo blocks, and starts two independent background loads. One thread fetches all products
 * for the outlet and hands them to onProductsLoaded. The other fetches the cart personal offer and
 * refreshes the cart and base cost. The two loads can finish in either order, and both publish
 * their results on the UI thread. Fragment-specific steps happen only when viewCallback is a
 * CheckoutFragment.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.R
import com.cyrolor.io.cart.personaloffer.clearPersonalOfferCartItems
import com.cyrolor.io.cart.personaloffer.getCartPersonalOffer
import com.cyrolor.io.common.cache.CheckoutCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.cost.updateBaseCost
import com.cyrolor.ui.checkout.packaging.updatePackaging
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOffersData
import com.cyrolor.ui.checkout.personaloffers.loadPersonalOffers
import com.cyrolor.ui.checkout.promocode.clearPromoCodeData
import com.cyrolor.ui.checkout.promocode.loadPromoOffer
import com.cyrolor.ui.common.toast.showErrorToast
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

fun CheckoutVM.onSetOutlet(
    oldOutlet: Outlet?,
    outlet: Outlet,
) {

    // Existing data is kept when oldOutlet is null (the first outlet set) or has the same id. Only
    // a real switch of outlet resets it.
    oldOutlet?.let {
        if (outlet.outletId != it.outletId) {
            isPersonalOffersShownAtLeastOnceForThisOutlet = false
            clearPersonalOfferCartItems()
            clearCheckoutPersonalOffersData()
            clearPromoCodeData()
        }
    }

    (viewCallback as? CheckoutFragment)?.updatePersonalOffersView()

    (viewCallback as? CheckoutFragment)?.loadPromoOffer()

    updatePackaging()

    // all products
    GlobalThreadPool.newThread {

        try {

            val allProducts = getAllProducts(
                location = outlet,
                cachePolicy = CheckoutCachePolicy
            )

            doInUiThread {

                // allProducts is set before onProductsLoaded runs, inside the same UI-thread
                // block.
                this.allProducts = allProducts

                onProductsLoaded(outlet)

            }

        }

        catch (ex: IoException) {
            // A network failure only shows a connection error. The broader catch below logs any
            // other exception at Warning, then shows a server error.
            doInUiThread {
                showErrorToast(R.string.connectionError)
            }
        }

        catch (ex: Exception) {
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
                showErrorToast(R.string.serverError)
            }
        }

    }

    // cart

    GlobalThreadPool.newThread {

        try {

            // Error handling matches the product load: an IoException gives a connection error,
            // and anything else is logged and reported as a server error.
            val cartPersonalOffer = getCartPersonalOffer(outlet)

            doInUiThread {
                (viewCallback as? CheckoutFragment)?.cartPersonalOffer = cartPersonalOffer
                (viewCallback as? CheckoutFragment)?.updateCartBlock()
                (viewCallback as? CheckoutFragment)?.updateBaseCost()
            }

        }

        catch (ex: IoException) {
            doInUiThread {
                showErrorToast(R.string.connectionError)
            }
        }

        catch (ex: Exception) {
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
                showErrorToast(R.string.serverError)
            }
        }

    }


    // personal offers
    (viewCallback as? CheckoutFragment)?.loadPersonalOffers(outlet)


    // This is called last, after every refresh and background load has started, but without
    // waiting for the loads to finish.
    callOnOutletChangedAction()

}
