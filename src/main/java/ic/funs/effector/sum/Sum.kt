/*
 * Adds each Int that the receiver passes to its callback, and returns or() when it passes none.
 */
package ic.funs.effector.sum

fun (((Int) -> Any?) -> Any?).sum(or: () -> Int = { 0 }): Int {

	var atLeastOne = false

	var result = 0

	this { element ->

		if (atLeastOne) {
			result += element
		}
		else {
			result = element
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or()
}
