package ic.design.sisi

/**
 * What follows a state change: nothing, a side effect, or another intent worked out in the
 * background.
 */
sealed class Action <out Intent> {

	object DoNothing : Action<Nothing>()

	/**
	 * Runs on the caller's thread; no intent follows.
	 */
	class SideEffect (private val effect: () -> Unit) : Action<Nothing>() {

		fun run() = effect()

	}

	/**
	 * The intent is worked out in the background (reading it runs getIntent), then invoked on the
	 * UI thread.
	 */
	class Async <out Intent> (private val getIntent: () -> Intent) : Action<Intent>() {

		val intent: Intent get() = getIntent()

	}

}
