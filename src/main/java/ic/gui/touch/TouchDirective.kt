package ic.gui.touch

/**
 * A handler's answer to a touch event. Forget: not interested in the rest of the gesture. Watch:
 * keep sending the gesture. Capture: take the gesture, the other handlers get Cancel. Screen (only
 * on Down): hide the Down from the handlers after this one, then forget or watch.
 */
sealed class TouchDirective {

	object Forget : TouchDirective()

	object Watch : TouchDirective()

	object Capture : TouchDirective()

	sealed class Screen : TouchDirective() {

		object AndForget : Screen()

		object AndWatch : Screen()

	}

}
