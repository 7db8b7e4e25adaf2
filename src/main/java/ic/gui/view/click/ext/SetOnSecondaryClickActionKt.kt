/*
 * Wraps a Kotlin lambda in an Action and installs it as the secondary-click handler.
 */
@file:JvmName("SetOnSecondaryClickActionKt")

package ic.gui.view.click.ext

import ic.gui.view.click.ClickableView
import ic.ifaces.action.Action

fun ClickableView.setOnSecondaryClickAction(action: ()->Unit) = setOnSecondaryClickAction(
	object : Action {

		override fun run() = action()

	}
)
