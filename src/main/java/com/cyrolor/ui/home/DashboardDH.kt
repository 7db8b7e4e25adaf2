/*
 * Holds the state of one outlet's dashboard card: whether it is loading, empty or loaded, which of
 * its two sides is shown, the orders in progress with the index of the current one, and water
 * consumption data.
 */
package com.cyrolor.ui.home

import com.cyrolor.data.response.main.WaterConsumptionData
import com.cyrolor.model.outlet.Outlet
import pribetor.orders.model.Order

// DH - Data Holder
data class DashboardDH(
  val outletId: String,

  val outlet: Outlet,
  val stockAddress: String? = null,
  val stockPhone: String? = null,

  val state: State,
  val side: Side? = null,

  val ordersInProgress: List<Order>? = null,
  val waterConsumption: WaterConsumptionData? = null,

  val orderForEvaluate: Order? = null,
  val orderForWaterConsumption: Order? = null,

  var orderInProgressIndex: Int = 0
) {
  enum class State { LOADING, EMPTY, LOADED }
  enum class Side {
    CONSUMPTION, ORDER_IN_PROGRESS;

    /**
     * Flips between the two sides. The when covers both constants, so it needs no else branch.
     */
    fun otherSide(): Side {
      return when (this) {
        CONSUMPTION -> ORDER_IN_PROGRESS
        ORDER_IN_PROGRESS -> CONSUMPTION
      }
    }
  }
}
