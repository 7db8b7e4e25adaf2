/*
 * Adds to ViewCallback two actions: logging out to auth and opening the basket.
 */
package com.cyrolor.ui.home

import com.cyrolor.base.ViewCallback

interface DashboardVmCallback : ViewCallback {
  fun logoutAndGoToAuth()
  fun navigateToBasket()
}
