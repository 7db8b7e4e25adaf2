/*
 * Callbacks the add-address view model uses to show per-field validation results and to report a
 * saved address.
 */
package com.cyrolor.ui.address.add_address

import com.cyrolor.base.ViewCallback
import com.cyrolor.junk.ValidationError

interface AddAddressVC : ViewCallback {
  fun showStreetError(error: ValidationError)

  fun showCityError(error: ValidationError)

  fun onAddAddressSuccess()
}
