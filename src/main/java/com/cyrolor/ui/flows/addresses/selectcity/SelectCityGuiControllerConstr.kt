/*
 * Builds an anonymous SelectCityGuiController that forwards regionId and every navigation method
 * to the arguments. The lambdas are crossinline so the object can capture them.
 */
package com.cyrolor.ui.flows.addresses.selectcity

import com.cyrolor.model.address.city.City

internal inline fun SelectCityGuiController(
	regionId: String,
	crossinline goToAuthorization: () -> Unit,
	crossinline goBack: () -> Unit,
	crossinline goBackWithSelectedCity: (City) -> Unit
) =
	object : SelectCityGuiController() {

		override val regionId get() = regionId

		// Inside the object the parameter shadows the member, so this calls the lambda rather than
		// recursing.
		override fun goToAuthorization() =
			goToAuthorization()

		override fun goBack() =
			goBack()

		override fun goBackWithSelectedCity(city: City) =
			goBackWithSelectedCity(city)

	}
