/*
 * Touch handler contract with two fixed handlers.
 */
package ic.android.ui.touch

interface TouchHandler {

	fun handleTouchEvent (touchEvent: TouchEvent) : TouchDirective

	/**
	 * Drops out of every gesture at once.
	 */
	object AlwaysForget : TouchHandler {
		override fun handleTouchEvent (touchEvent: TouchEvent) = TouchDirective.Forget
	}

	/**
	 * Hides each event from later handlers.
	 */
	object AlwaysScreen : TouchHandler {
		override fun handleTouchEvent (touchEvent: TouchEvent) = TouchDirective.Screen
	}

}
