/*
 * Builds an EditHomeOutletViewController whose outlet id and every navigation action come from
 * lambdas, so a host can wire up the controller without subclassing it. Each override passes its
 * arguments unchanged to the matching function parameter.
 */
package com.cyrolor.ui.flows.editoutlet.home

fun EditHomeOutletViewController (
    getOutletId: () -> String,
    goToAuthorization: () -> Unit,
    goBack: () -> Unit,
    goBackWithError: () -> Unit,
    goToSelectRegion: () -> Unit,
    goToSelectCity: (regionId: String) -> Unit,
    goToSelectStreet: (regionId: String, cityId: String) -> Unit,
    goToSelectHouse: (regionId: String, cityId: String, streetId: String) -> Unit,
    goBackWithOutletCreated: () -> Unit
) = object : EditHomeOutletViewController() {

    // This is a getter, so getOutletId runs on every read of outletId, not once when the object is
    // created.
    override val outletId get() = getOutletId.invoke()
    override fun goToAuthorization() = goToAuthorization.invoke()
    override fun goBack() = goBack.invoke()
    override fun goBackWithError() = goBackWithError.invoke()
    override fun goToSelectRegion() = goToSelectRegion.invoke()
    override fun goToSelectCity(regionId: String)  = goToSelectCity.invoke(regionId)
    override fun goToSelectStreet(regionId: String, cityId: String) = goToSelectStreet.invoke(regionId, cityId)
    override fun goToSelectHouse(regionId: String, cityId: String, streetId: String) = goToSelectHouse.invoke(regionId, cityId, streetId)
    override fun goBackWithOutletCreated() = goBackWithOutletCreated.invoke()

}
