/*
 * Calls the action with indices from times minus 1 down to 0; times 3 gives 2, 1, 0.
 */
package ic.base.loop

fun repeatInReverse (

	times: Int,

	action: (Int) -> Unit

) {

	for (index in 0  ..<  times) {
		action(times - 1 - index)

	}
}


fun repeatInReverse (

	times: Long,

	action: (Long) -> Unit

) {

	for (index in 0L  ..<  times) {
		action(times - 1L - index)
	}
}
