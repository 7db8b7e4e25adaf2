/*
 * Picks the referral state from the three outlet lists: NEW only when there are new outlets and no
 * active or inactive ones; any active or inactive outlet, or three empty lists, gives INACTIVE.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.db.entity.ReferralState
import com.cyrolor.model.outlet.Outlet

internal fun CheckoutVM.getReferralProgramStateByAddresses(
  newOutlets: List<Outlet>, activeOutlets: List<Outlet>, inactiveOutlets: List<Outlet>
): ReferralState {
  if (activeOutlets.isNotEmpty() || inactiveOutlets.isNotEmpty()) {
    return ReferralState.INACTIVE
  }
  return if (newOutlets.isNotEmpty() && inactiveOutlets.isEmpty() && activeOutlets.isEmpty())
    ReferralState.NEW
  else
    ReferralState.INACTIVE
}
