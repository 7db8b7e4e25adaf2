/*
 * Builds a controller from three lambdas, so callers can supply navigation without writing a
 * subclass.
 */
package com.cyrolor.ui.flows.editoutlet

internal fun CreateOutletGuiController(
    goBack: () -> Unit,
    goToCreateHomeOutlet: () -> Unit,
    goToCreateOfficeOutlet: () -> Unit,
): CreateOutletGuiController {
    return object : CreateOutletGuiController() {
        override fun goBack() { goBack.invoke() }
        override fun goToCreateHomeOutlet() { goToCreateHomeOutlet.invoke() }
        override fun goToCreateOfficeOutlet() { goToCreateOfficeOutlet.invoke() }
    }
}
