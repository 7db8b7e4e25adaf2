/*
 * The contract for a simple view with separately switchable tap and secondary-click actions.
 */
package ic.gui.view.click

import ic.gui.view.simple.SimpleView
import ic.ifaces.action.Action

interface ClickableView : SimpleView {



	var altClick: Boolean


	var toEnableSecondaryClick: Boolean
	var toEnableClick: Boolean


	fun setOnClickAction(action: Action)

	fun setOnSecondaryClickAction(action: Action)



}
