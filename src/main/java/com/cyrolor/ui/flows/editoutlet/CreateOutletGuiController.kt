/*
 * Base controller for the outlet-choice screen, which builds the view and holds its state.
 * Subclasses supply the three navigation actions.
 */
package com.cyrolor.ui.flows.editoutlet

import com.cyrolor.ui.flows.editoutlet.view.CreateOutletScreen
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView

internal abstract class CreateOutletGuiController: ViewController() {
    override fun initView(): StackView {
        return CreateOutletScreen()
    }

    /**
     * Every assignment redraws all views, even when the new state equals the old one.
     */
    var state = State(outletType = State.OutletType.Home)
        set(value) {
            field = value
            updateAllViews()
        }

    abstract fun goBack()
    abstract fun goToCreateHomeOutlet()
    abstract fun goToCreateOfficeOutlet()
}
