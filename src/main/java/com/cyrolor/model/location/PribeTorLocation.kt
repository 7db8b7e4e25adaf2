/*
 * Contract for an address: city, branch and location ids are required, while type and outlet may
 * be null.
 */
package com.cyrolor.model.location

import com.cyrolor.data.io.model.AddressPaymentForms

/** Адрес */
interface PribeTorLocation {

    val typeString: String?
    val cityId: String
    val branchId: String
    val locationId: String
    val outletId: String?
    val addressPaymentForms: List<AddressPaymentForms>

}
