/*
 * Picks NotFoundLayout when the controller's street list is empty and LoadedContent otherwise;
 * both methods dereference streets with !!, so they throw if it is null.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.struct.value.cached.CachedVal1

internal class NotFoundOrLoadedVal(
	private val keyController: SelectStreetViewController,
	private val viewController: SelectStreetViewController,
) : CachedVal1() {

	override fun getKey(): Any = keyController.streets!!.length == 0L

	override fun initValue(key: Any) = when (viewController.streets!!.length == 0L) {
		true -> viewController.NotFoundLayout()
		else -> viewController.LoadedContent()
	}

}
