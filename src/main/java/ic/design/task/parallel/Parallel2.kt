/*
 * Runs two jobs through the list-based Parallel and, once both have reported, returns their
 * results either through a caller's combine function or as a Pair.
 */
package ic.design.task.parallel

import ic.design.task.Task
import ic.struct.list.List

fun <Value1, Value2, Value> Parallel (
	combine: (Value1, Value2) -> Value,
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
)
: ((onResult: (Value) -> Unit) -> Task) {

	// Results are listed in job order, so index 0 holds job1's value and index 1 holds job2's; the
	// casts depend on that order.
	return Parallel(List(job1, job2), combine = { values -> combine(values[0] as Value1, values[1] as Value2) })
}



fun <Value1, Value2> Parallel (
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
)
: ((onResult: (Pair<Value1, Value2>) -> Unit) -> Task) {

	return Parallel (
		List(job1, job2),
		combine = { values -> Pair(values[0] as Value1, values[1] as Value2) },
	)
}
