/*
 * Validates the chosen city and the typed street, then stores them as an Outlet through
 * PribeTorPrefs. The city comes from cityLiveData, and the street is passed in on each call. If
 * cityLiveData is unset, the save fails with a city error. Results reach the screen only through
 * the view callback.
 */
package com.cyrolor.ui.address.add_address

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.junk.ValidationError
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.getNameLocalized

class AddAddressVM : BaseVM<AddAddressVC>() {
  val cityLiveData: MutableLiveData<OldCity> = MutableLiveData()

  fun saveNewAddress(street: String?) {
    val selectedCity: OldCity? = cityLiveData.value
    // Both fields are always checked and both error states are reported, so a form with neither
    // city nor street shows two errors at once.
    val isAddressValid = validateForm(selectedCity, street)
    if (isAddressValid && selectedCity != null && street != null) {
      // The address is saved as a local outlet, named after its city, with no outlet id.
      PribeTorPrefs.putOutlet(
          outlet = Outlet(
              name = selectedCity.getNameLocalized(),
              street = street,
              cityId = selectedCity.cityId,
              branchId = selectedCity.branchId
          )
      )
      viewCallback?.onAddAddressSuccess()
    }
  }

  private fun validateForm(city: OldCity?, street: String?): Boolean {

    val isAllDataValid: Boolean
    val isValidCityValid: Boolean
    val isAddressValid: Boolean

    if (city != null) {
      isValidCityValid = true
      viewCallback?.showCityError(ValidationError.NONE)
    } else {
      isValidCityValid = false
      viewCallback?.showCityError(ValidationError.EMPTY)
    }

    // Only null or "" fails; a street made of spaces passes.
    if (!street.isNullOrEmpty()) {
      isAddressValid = true
      viewCallback?.showStreetError(ValidationError.NONE)
    } else {
      isAddressValid = false
      viewCallback?.showStreetError(ValidationError.EMPTY)
    }

    isAllDataValid = isValidCityValid && isAddressValid
    return isAllDataValid
  }
}
