/*
 * Runs a callback for each index from 0 to times minus 1 in ascending order and ignores its
 * result; nothing runs when times is zero or negative. The deprecated nonBreakableRepeat overloads
 * loop the same way.
 */
package ic.base.loop

fun repeat (

	times: Int,

	effect: (index: Int) -> Any?

) {

	for (index in 0  ..<  times) {

		effect(index)
	}
}



fun repeat (

	times: Long,

	action: (index: Long) -> Any?

) {

	for (index in 0L  ..<  times) {

		action(index)
	}
}



@Deprecated("Use repeat")
fun nonBreakableRepeat (

	times: Int,

	action: (Int) -> Unit

) {

	for (index in 0  ..<  times) {
		action(index)
	}
}



@Deprecated("Use repeat")
fun nonBreakableRepeat (

	times: Long,

	action: (Long) -> Unit

) {

	for (index in 0L  ..<  times) {
		action(index)
	}
}
