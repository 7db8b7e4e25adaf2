/*
 * Exposes the dashboard's notifications section as a SwitchView that hosts
 * notificationsViewController; being a getter, each read calls Controller again.
 */
package com.cyrolor.ui.dashboard.notifs

import com.cyrolor.ui.dashboard.DashboardViewController
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

val DashboardViewController.NotificationsBlock: SwitchView
	get() = Controller(notificationsViewController, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY)
