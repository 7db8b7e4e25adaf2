/*
 * Hosts the add-promo screen and passes its outcome back through companion state instead of
 * activity results. The launcher stores getOrderItems before starting the screen. The view
 * controller's callbacks record Canceled or Success and then finish. The checkout side later reads
 * that result once through handleResult.
 */
package com.cyrolor.ui.checkout.promocode.add

import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.ui.common.PribeTorViewControllerActivity

import ic.struct.list.List
import ic.struct.value.cached.CachedVal

internal class AddPromoActivity : PribeTorViewControllerActivity() {

    companion object {

        var getOrderItems: () -> List<OrderItem> = { List() }

        private var result: Result? = null

        // Delivers the pending result once and clears it
        fun handleResult(onResult: (Result) -> Unit) {
            result?.also { result ->
                this.result = null
                onResult(result)
            }
        }

    }

    sealed class Result {
        object Canceled : Result()
        object Success : Result()
    }

    override val viewController by CachedVal {
        AddPromoViewController(
            getOrderItems = getOrderItems,
            goBack = {
                result = Result.Canceled
                finish()
            },
            goBackWithSuccess = {
                result = Result.Success
                finish()
            },
        )
    }

    override fun afterDestroy() {
        // Reset after destruction so the companion stops holding the lambda and whatever it
        // captures.
        getOrderItems = { List() }
    }

}
