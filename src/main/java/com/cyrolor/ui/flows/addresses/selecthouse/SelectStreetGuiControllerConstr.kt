/*
 * Builds a SelectHouseGuiController from plain values and lambdas, so callers supply ids and
 * navigation without subclassing. Each override returns its argument or invokes its lambda.
 */
package com.cyrolor.ui.flows.addresses.selecthouse

import com.cyrolor.model.address.house.House

fun SelectHouseGuiController(
	regionId: String,
	cityId: String,
	streetId: String,
	goToAuthorization: () -> Unit,
	goBack: () -> Unit,
	goBackWithSelectedHouse: (House) -> Unit
) = object : SelectHouseGuiController() {

	override val regionId: String get() = regionId
	override val cityId: String get() = cityId
	override val streetId: String get() = streetId

	override fun goToAuthorization() = goToAuthorization.invoke()
	
	override fun goBack() = goBack.invoke()
	
	override fun goBackWithSelectedHouse(house: House) = goBackWithSelectedHouse.invoke(house)
	
}
