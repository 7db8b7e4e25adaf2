/*
 * Lets a plain Kotlin lambda serve as a clickable view's click Action.
 */
@file:JvmName("SetOnClickActionKt")

package ic.gui.view.click.ext

import ic.gui.view.click.ClickableView
import ic.ifaces.action.Action

fun ClickableView.setOnClickAction(action: () -> Unit) = setOnClickAction(object : Action {

	override fun run() = action()

})
