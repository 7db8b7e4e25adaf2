package com.cyrolor.ui.dashboard.remainingwater

import com.cyrolor.ui.dashboard.DashboardViewController
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

/**
 * Wraps the remaining-water view controller in a Controller view that fills the available width.
 * Each read of this property creates a new view.
 */
val DashboardViewController.remainingWaterBlock : SwitchView get() = Controller(
    controller = remainingWaterViewController,
    widthDp = Float.POSITIVE_INFINITY,
    heightDp = Float.NEGATIVE_INFINITY
)
