/*
 * Immutable snapshot of the outlet form. A null payment type, region or city marks no choice yet,
 * as in the initial state.
 */
package com.cyrolor.ui.flows.editoutlet.office

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.outlet.office.OfficePaymentType

internal data class State(
	val paymentType: OfficePaymentType?,
	val region: Region?,
	val city: City?,
	val fullName: String,
	val phoneNumber: String,
	val companyName: String
)
