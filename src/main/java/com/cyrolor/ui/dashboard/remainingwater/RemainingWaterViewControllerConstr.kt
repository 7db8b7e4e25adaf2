/*
 * Creates a controller that forwards its goToAuth step to a supplied callback.
 */
package com.cyrolor.ui.dashboard.remainingwater

fun RemainingWaterViewController(
    goToAuth: () -> Unit
): RemainingWaterViewController = object : RemainingWaterViewController() {
    override fun goToAuth() { goToAuth.invoke() }
}
