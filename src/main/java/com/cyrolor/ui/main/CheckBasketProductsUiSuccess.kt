/*
 * UI-thread action run after the cart was rebuilt. Once registered, it finishes its task in the
 * still-open scope, hides waiting and signals that the cart changed.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.cart.notifyCartChanged
import com.cyrolor.model.product.Product
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

internal class CheckBasketProductsUiSuccess(
    private val scope: TaskScope,
    private val task: () -> Cancelable,
    private val isNotified: () -> Boolean,
    private val vm: MainVM,
    private val transition: Transition,
    private val products: List<Product>
) : () -> Unit {

    override fun invoke() {

        // Wait until the background thread has registered the task in the scope
        while (!isNotified()) sleep(16)

        if (scope.isOpen) {
            scope.notifyTaskFinished(task())
            vm.viewCallback?.hideWaiting(transition)
            // Checkout opens only for a non-empty product list and a transition type equal to
            // checkout ignoring case; a null type never matches.
            if (products.isNotEmpty() && transition.type?.lowercase() == "checkout") {
                vm.viewCallback?.openCheckout()
            }
            notifyCartChanged()
        }
    }
}
