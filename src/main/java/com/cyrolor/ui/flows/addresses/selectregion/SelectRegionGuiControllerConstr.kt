/*
 * Builds a SelectRegionGuiController from three lambdas, with each override forwarding straight to
 * its matching function, so callers supply navigation without subclassing.
 */
package com.cyrolor.ui.flows.addresses.selectregion

import com.cyrolor.model.address.region.Region

internal fun SelectRegionGuiController(
	goToAuthorization: () -> Unit,
	goBack: () -> Unit,
	goBackWithSelectedRegion: (Region) -> Unit
): SelectRegionGuiController = object : SelectRegionGuiController() {

	override fun goToAuthorization() {
		goToAuthorization.invoke()
	}

	override fun goBack() {
		goBack.invoke()
	}

	override fun goBackWithSelectedRegion(region: Region) {
		goBackWithSelectedRegion.invoke(region)
	}

}
