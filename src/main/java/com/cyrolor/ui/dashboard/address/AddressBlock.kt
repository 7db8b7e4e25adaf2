/*
 * Wraps the dashboard's address view controller in a SwitchView using the ic library's Controller
 * function.
 */
package com.cyrolor.ui.dashboard.address

import com.cyrolor.ui.dashboard.DashboardViewController
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

/**
 * Calls Controller again on every invocation, so nothing is cached here.
 */
fun DashboardViewController.getAddressBlock(): SwitchView =
    Controller(
        addressViewController,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
