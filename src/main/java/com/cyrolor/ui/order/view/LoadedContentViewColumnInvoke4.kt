/*
 * Exposes the onUpdate callback as an Action; run simply calls it.
 */
package com.cyrolor.ui.order.view

import ic.ifaces.action.Action

class LoadedContentViewColumnInvoke4(
	private val onUpdate: () -> Unit,
) : Action {
	override fun run() { onUpdate() }
}
