/*
 * Builds a controller whose goBack runs the given lambda, so callers need no subclass.
 */
package com.cyrolor.ui.info

fun CollateralBottlesViewController(
    goBack: () -> Unit,
): CollateralBottlesViewController = object : CollateralBottlesViewController() {
    override fun goBack() = goBack.invoke()
}
