/*
 * Sends a generic TouchEvent to the handler's overload for its type. For Down and Move, the
 * handler's directive is passed back unchanged.
 */
package ic.gui.touch.funs

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

fun TouchHandler.handle(event: TouchEvent): TouchDirective {
    when (event) {
        is TouchEvent.Down -> return handle(event)
        is TouchEvent.Move -> return handle(event)
        is TouchEvent.Up -> {
            // On Up or Cancel the handler's result is ignored, and Forget is always returned.
            handle(event)
            return TouchDirective.Forget
        }
        is TouchEvent.Cancel -> {
            handle(event)
            return TouchDirective.Forget
        }
    }
}
