/*
 * Exposes the banners block of a DashboardViewController as a SwitchView.
 */
package com.cyrolor.ui.dashboard.banners

import com.cyrolor.ui.dashboard.DashboardViewController
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

/**
 * This is a getter, so every read calls Controller again.
 */
val DashboardViewController.bannersBlock: SwitchView get() = Controller(bannersViewController, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)
