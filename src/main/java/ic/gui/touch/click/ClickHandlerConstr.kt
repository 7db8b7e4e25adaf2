/*
 * Builds ClickHandler instances from lambdas, with each override calling the matching argument;
 * isInTouchableArea defaults to accepting every position, and the debug name defaults to null.
 */
package ic.gui.touch.click

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchDirective

fun ClickHandler(
	onClick: () -> TouchDirective,
	isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
	isClickEnabled: () -> Boolean,
	isSecondaryClickEnabled: () -> Boolean,
	onSecondaryClick: () -> Unit,
	getDebugName: () -> String? = { null }
) = object: ClickHandler() {
	override fun isInTouchableArea(event: HasGlobalPosition) = isInTouchableArea(event)
	override fun isClickEnabled() = isClickEnabled()
	override fun onClick() = onClick()
	override fun isSecondaryClickEnabled() = isSecondaryClickEnabled()
	override fun onSecondaryClick() = onSecondaryClick()
	override val debugName get() = getDebugName()
}



/**
 * Shorter form with secondary clicks always disabled and clicks enabled by default; onClick comes
 * last, so it can be passed as a trailing lambda.
 */
fun ClickHandler(
	isClickEnabled: () -> Boolean = { true },
	isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
	getDebugName: () -> String? = { null },
	onClick: () -> TouchDirective
) = object: ClickHandler() {
	override fun isInTouchableArea(event: HasGlobalPosition) = isInTouchableArea(event)
	override fun isClickEnabled() = isClickEnabled()
	override fun isSecondaryClickEnabled() = false
	override fun onClick() = onClick()
	override fun onSecondaryClick() = Unit
	override val debugName get() = getDebugName()
}
