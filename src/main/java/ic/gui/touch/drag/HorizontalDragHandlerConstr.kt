/*
 * Builds a HorizontalDragHandler from lambdas, with each override forwarding to the argument of
 * the same name. isInTouchableArea defaults to accepting every position, and getDebugName is
 * called again on every read of debugName.
 */
package ic.gui.touch.drag

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchEvent

fun HorizontalDragHandler(

    onDragStart: (event: TouchEvent.Down) -> Unit,
    onDragMove: (event: TouchEvent.Pointer) -> Unit,
    onDragEnd: (event: TouchEvent.Up) -> Unit,
    onDragCancel: () -> Unit,

    isInTouchableArea: (event: HasGlobalPosition) -> Boolean = { true },
    getDebugName: () -> String

): HorizontalDragHandler = object : HorizontalDragHandler() {

    override fun onDragStart(event: TouchEvent.Down) = onDragStart(event)

    override fun onDragMove(event: TouchEvent.Pointer) = onDragMove(event)

    override fun onDragEnd(event: TouchEvent.Up) = onDragEnd(event)

    override fun onDragCancel() = onDragCancel()

    override fun isInTouchableArea(event: HasGlobalPosition): Boolean = isInTouchableArea(event)

    override val debugName get() = getDebugName()
}
