/*
 * Exposes the current-orders block of a DashboardViewController as a SwitchView.
 */
package com.cyrolor.ui.dashboard.currentorders

import com.cyrolor.ui.dashboard.DashboardViewController
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

/**
 * This is a computed getter, so every read calls Controller again with
 * currentOrdersViewController.
 */
val DashboardViewController.currentOrdersBlock: SwitchView get() = Controller(currentOrdersViewController, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)
