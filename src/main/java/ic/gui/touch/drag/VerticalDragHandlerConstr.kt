/*
 * Builds a VerticalDragHandler from plain lambdas. An anonymous subclass forwards each override to
 * the matching parameter, so each call runs that lambda again. Omitted options default to always
 * enabled, both directions allowed, no animation running, no debug name, and a click answered with
 * Forget.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent

fun VerticalDragHandler(
    isEnabled: () -> Boolean = { true },
    onDragStart: (TouchEvent.Down) -> Unit,
    onDragMove: (TouchEvent.Pointer) -> Unit,
    onDragEnd: (TouchEvent.Up) -> Unit,
    onDragCancel: () -> Unit,
    canDragUp: () -> Boolean = { true },
    canDragDown: () -> Boolean = { true },
    onClick: () -> TouchDirective = { TouchDirective.Forget },
    isAnimationRunning: () -> Boolean = { false },
    stopAnimation: () -> Any? = {},
    getDebugName: () -> String? = { null }
): VerticalDragHandler {

    return object : VerticalDragHandler() {


        /**
         * A getter rather than a stored value, so the name can change between reads.
         */
        override val debugName get() = getDebugName()


        override fun onDragStart(event: TouchEvent.Down) = onDragStart(event)

        override fun onDragMove(event: TouchEvent.Pointer) = onDragMove(event)

        override fun onDragEnd(event: TouchEvent.Up) = onDragEnd(event)

        override fun canDragUp() = canDragUp()

        override fun canDragDown() = canDragDown()

        override fun onDragCancel() = onDragCancel()

        override fun onClick() = onClick()

        override fun isAnimationRunning() = isAnimationRunning()

        override val isEnabled get() = isEnabled()

        /**
         * The block body discards the lambda's Any? result, so this override returns Unit.
         */
        override fun stopAnimation() {
            stopAnimation()
        }

    }

}
