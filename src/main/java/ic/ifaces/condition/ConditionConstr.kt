package ic.ifaces.condition

inline fun Condition(crossinline function: () -> Boolean): Condition {
	return object : Condition {
		/**
		 * function runs once, at construction; later reads return that stored value.
		 */
		override val booleanValue = function()
	}
}
