/*
 * Builds a SelectStreetViewController from plain values and lambdas, so callers can supply region,
 * city and navigation without subclassing. Each override returns its value or invokes the matching
 * lambda.
 */
package com.cyrolor.ui.flows.addresses.selectstreet

import com.cyrolor.model.address.street.Street

fun SelectStreetViewController(
    regionId: String,
    cityId: String,
    goToAuthorization: () -> Unit,
    goBack: () -> Unit,
    goBackWithSelectedStreet: (Street) -> Unit
): SelectStreetViewController =
object : SelectStreetViewController() {

    override fun getRegionId() = regionId
    override fun getCityId() = cityId
    override fun goToAuthorization() = goToAuthorization.invoke()
    override fun goBack() = goBack.invoke()
    override fun goBackWithSelectedStreet(street: Street) = goBackWithSelectedStreet.invoke(street)

}
