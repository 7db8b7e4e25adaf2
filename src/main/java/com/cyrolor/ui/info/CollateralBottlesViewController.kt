/*
 * Shows CollateralBottlesScreen as its view and forwards a back tap to goBack, which each concrete
 * subclass must supply.
 */
package com.cyrolor.ui.info

import com.cyrolor.ui.info.view.CollateralBottlesScreen
import ic.gui.vc.ViewController
import ic.gui.view.container.group.stack.StackView

abstract class CollateralBottlesViewController : ViewController() {

    override fun initView(): StackView = CollateralBottlesScreen()

    fun onClickBack() {
        goBack()
    }

    protected abstract fun goBack()

}
