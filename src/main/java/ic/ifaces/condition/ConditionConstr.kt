package ic.ifaces.condition

inline fun Condition(crossinline function: () -> Boolean): Condition {
	return object : Condition {
		/**
		 * function runs on each read, so the value reflects the current state.
		 */
		override val booleanValue get() = function()
	}
}
