/*
 * Gives the navigation action from the add-address screen to city search; the action carries no
 * arguments.
 */
package com.cyrolor.ui.address.add_address

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyrolor.R

public class AddAddressFragmentDirections private constructor() {
  public companion object {
    public fun toSearchCityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_searchCityFragment)
  }
}
