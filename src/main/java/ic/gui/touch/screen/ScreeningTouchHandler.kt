package ic.gui.touch.screen

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

/**
 * Hides every touch that goes down on it from the handlers after it (the views below), and takes
 * no part in the gesture itself.
 */
object ScreeningTouchHandler : TouchHandler() {

	override fun onDown (event: TouchEvent.Down) : TouchDirective = TouchDirective.Screen.AndForget

	override fun onMove (event: TouchEvent.Move) : TouchDirective = TouchDirective.Forget

	override fun onUp (event: TouchEvent.Up) : TouchDirective = TouchDirective.Forget

	override fun onCancel (event: TouchEvent.Cancel) {}

}
