package com.cyrolor.ui.home

/**
 * Receives clicks from a dashboard card. The toggle callback gets the whole card holder, and the
 * others get a phone number or nothing.
 */
interface DashboardItemClickListener {
  fun onClickStockPhone(phone: String)
  fun onClickToggleItem(item: DashboardDH)
  fun onClickGoToShopping()
}
