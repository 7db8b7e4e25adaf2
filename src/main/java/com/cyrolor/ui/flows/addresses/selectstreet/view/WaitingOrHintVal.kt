/*
 * Picks WaitingView or HintLayout from the controller's isWaiting flag; the key comes from
 * keyController, but initValue reads isWaiting again from viewController instead of using its key
 * argument.
 */
package com.cyrolor.ui.flows.addresses.selectstreet.view

import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.flows.addresses.selectstreet.SelectStreetViewController
import ic.struct.value.cached.CachedVal1

internal class WaitingOrHintVal(
	private val keyController: SelectStreetViewController,
	private val viewController: SelectStreetViewController,
) : CachedVal1() {

	override fun getKey(): Any = keyController.isWaiting

	override fun initValue(key: Any) = when (viewController.isWaiting) {
		true -> viewController.WaitingView()
		else -> viewController.HintLayout()
	}

}
