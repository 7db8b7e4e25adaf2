/*
 * Tells RecyclerView's DiffUtil how dashboard cards differ. Cards are matched by outlet id and
 * their contents are compared field by field. A changed card gets a set of string keys naming what
 * changed, so the bound view can update only those parts.
 */
package com.cyrolor.ui.home

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.model.outlet.Outlet

class DashboardDiffCallback : DiffUtil.ItemCallback<DashboardDH>() {

  companion object {
    const val DIFF_SIDE = "side"
    const val DIFF_ADDRESS = "address"
    const val DIFF_STATE = "state"
    const val DIFF_ORDER_IN_PROGRESS = "order_in_progress"
    const val DIFF_ORDER_IN_PROGRESS_TO_EVALUATE = "order_in_porgress_for_evaluate"
    const val DIFF_WATER_CONSUMPTION = "water_consumption"
    const val DIFF_ORDER_FOR_EVALUATE = "order_for_evaluate"
  }

  /**
   * Identity is the outlet id alone, so a card for the same outlet is updated in place and not
   * removed and reinserted.
   */
  override fun areItemsTheSame(oldItem: DashboardDH, newItem: DashboardDH): Boolean {
    return oldItem.outletId == newItem.outletId
  }

  /**
   * Checks the same fields as getChangePayload, so whenever this returns false the payload set is
   * non-empty. The stock address, the stock phone and orderForWaterConsumption are not compared.
   */
  override fun areContentsTheSame(oldItem: DashboardDH, newItem: DashboardDH): Boolean {
    return (
        oldItem.side == newItem.side &&
            areAddressTheSame(oldItem.outlet, newItem.outlet) &&
            oldItem.state == newItem.state &&
            oldItem.ordersInProgress == newItem.ordersInProgress &&
            oldItem.orderInProgressIndex == newItem.orderInProgressIndex &&
            oldItem.waterConsumption == newItem.waterConsumption &&
            oldItem.orderForEvaluate == newItem.orderForEvaluate &&
            oldItem.ordersInProgress?.any { it.isOrderNeedToBeEvaluated } == newItem.ordersInProgress?.any { it.isOrderNeedToBeEvaluated }
        )
  }

  override fun getChangePayload(oldItem: DashboardDH, newItem: DashboardDH): Any? {
    val diff = mutableSetOf<String>()

    if (oldItem.side != newItem.side) diff.add(DIFF_SIDE)
    if (!areAddressTheSame(oldItem.outlet, newItem.outlet)) diff.add(DIFF_ADDRESS)

    if (oldItem.state != newItem.state) {
      diff.add(DIFF_STATE)
      // A state change replaces a side change. For example, LOADING to LOADED with a new side
      // yields {state}, not {side, state}.
      diff.remove(DIFF_SIDE)
    }

    if (oldItem.ordersInProgress != newItem.ordersInProgress ||
      oldItem.orderInProgressIndex != newItem.orderInProgressIndex
    ) {
      diff.add(DIFF_ORDER_IN_PROGRESS)
    }
    if (oldItem.waterConsumption != newItem.waterConsumption) {
      diff.add(DIFF_WATER_CONSUMPTION)
    }
    if (oldItem.orderForEvaluate != newItem.orderForEvaluate) {
      diff.add(DIFF_ORDER_FOR_EVALUATE)
    }
    // Two null lists compare equal. A null list against a list with nothing flagged is null
    // against false, so it still counts as a change.
    if (oldItem.ordersInProgress?.any { it.isOrderNeedToBeEvaluated } != newItem.ordersInProgress?.any { it.isOrderNeedToBeEvaluated }) {
      diff.add(DIFF_ORDER_IN_PROGRESS_TO_EVALUATE)
    }
    return diff
  }

  /**
   * Only city, street, house and apartment number count, so changes to other outlet fields never
   * trigger an address update.
   */
  private fun areAddressTheSame(oldOutlet: Outlet, newOutlet: Outlet): Boolean {
    return oldOutlet.cityName == newOutlet.cityName &&
        oldOutlet.street == newOutlet.street &&
        oldOutlet.house == newOutlet.house &&
        oldOutlet.apNumber == newOutlet.apNumber
  }
}
