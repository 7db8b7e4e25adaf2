/*
 * Turns four navigation lambdas into a CreateOfficeOutletViewController whose overrides each just
 * invoke the matching lambda, passing regionId to goToSelectCity unchanged.
 */
package com.cyrolor.ui.flows.editoutlet.office

fun CreateOfficeOutletGuiController (
	goToAuthorization: () -> Unit,
	goBack: () -> Unit,
	goToSelectRegion: () -> Unit,
	goToSelectCity: (regionId: String) -> Unit
) = object: CreateOfficeOutletViewController {

	override fun goToAuthorization() { goToAuthorization.invoke() }
	override fun goBack() { goBack.invoke() }
	override fun goToSelectRegion() { goToSelectRegion.invoke() }
	override fun goToSelectCity(regionId: String) { goToSelectCity.invoke(regionId) }

}
