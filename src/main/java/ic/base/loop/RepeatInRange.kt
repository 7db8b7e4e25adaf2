/*
 * Calls the action for each value from `from` up to but not including `to` by counting offsets
 * from zero; from 3 to 6 passes 3, 4 and 5.
 */
package ic.base.loop

@Deprecated("Use forRange")
fun repeatInRange (from: Int, to: Int, action: (Int) -> Unit) {

	val numberOfIterations = to - from

	for (index in 0  ..<  numberOfIterations) {
		action(from + index)
	}
}


@Deprecated("Use forRange")
fun repeatInRange (from: Long, to: Long, action: (Long) -> Unit) {

	val numberOfIterations = to - from

	for (index in 0L  ..<  numberOfIterations) {
		action(from + index)
	}
}
