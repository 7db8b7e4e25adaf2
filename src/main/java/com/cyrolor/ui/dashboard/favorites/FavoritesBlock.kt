/*
 * Exposes the dashboard's favoritesViewController as a SwitchView block by wrapping it in
 * Controller, with positive and negative infinity as its two float arguments.
 */
package com.cyrolor.ui.dashboard.favorites

import com.cyrolor.ui.dashboard.DashboardViewController

import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.switch_.SwitchView

val DashboardViewController.FavoritesBlock : SwitchView get() = Controller(
    favoritesViewController,
    Float.POSITIVE_INFINITY,
    Float.NEGATIVE_INFINITY
)
