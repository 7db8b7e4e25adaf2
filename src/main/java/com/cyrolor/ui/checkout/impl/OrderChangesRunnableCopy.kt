/*
 * Runnable that acts once: if the shared flag is set, it clears the flag and then triggers the
 * view model's order-with-changes fetch.
 */
package com.cyrolor.ui.checkout.impl

import kotlin.jvm.internal.Ref

class OrderChangesRunnableCopy(
    private val isActive: Ref.BooleanRef,
    private val vm: CheckoutVM
) : Runnable {

    override fun run() {
        if (isActive.element) {
            // The flag is reset first, so repeated runs skip the fetch.
            isActive.element = false
            vm.implementGetOrderWithChanges()
        }
    }

}
