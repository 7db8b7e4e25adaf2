/*
 * Runs after a category-opening task succeeds. It blocks until the launching code sets the shared
 * flag. It then reports the stored task as finished and clears the view model's pending task.
 * Last, it hides the waiting indicator, opens the shop at the category, and then opens the given
 * pack as a promotional offer.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.ui.shop.packs.adapter.PackDH
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

internal class OpenCategoryPromoOfferAction(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable>,
    private val isNotified: Ref.BooleanRef,
    private val vm: MainVM,
    private val transition: Transition,
    private val categoryId: String,
    private val pack: PackDH
) : (() -> Unit) {

    override fun invoke() {
        openShopWhenFinished()
    }

    fun openShopWhenFinished() {
        // Wait until the launching code has signalled that the task is stored
        while (!isNotified.element) {
            // Sleeps between checks, which keeps the calling thread blocked until the flag
            // changes.
            sleep(16)
        }
        // If the scope has closed, nothing is reported and no screen opens.
        if (scope.isOpen) {
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized"))
            vm.openCategoryTask = null
            vm.viewCallback?.hideWaiting(transition)
            vm.viewCallback?.openShop(categoryId)
            // The cast throws ClassCastException unless the pack is a PromotionalOfferDH.
            vm.viewCallback?.openPromoOffer(pack as PackDH.PromotionalOfferDH)
        }
    }

}
