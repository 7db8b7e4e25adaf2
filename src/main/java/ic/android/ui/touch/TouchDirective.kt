package ic.android.ui.touch

/**
 * A handler's answer to a touch event. Forget: not interested in the rest of the gesture. Watch:
 * keep sending the gesture. Spy: keep sending it even after another handler captures it. Capture:
 * take the gesture. Screen: hide the event from the handlers after this one.
 */
enum class TouchDirective {

	Forget,

	Watch,

	Spy,

	Capture,

	Screen

}
