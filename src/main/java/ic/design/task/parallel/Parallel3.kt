/*
 * Three-job form of Parallel that builds a list of the jobs and delegates to the list-based
 * version. It returns the results either through a caller-supplied combine function or as a
 * Triple.
 */
package ic.design.task.parallel

import ic.design.task.Task
import ic.struct.list.List

fun <Value1, Value2, Value3, Value> Parallel (
	combine: (Value1, Value2, Value3) -> Value,
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
	job3: ((onResult: (Value3) -> Unit) -> Task),
)
: ((onResult: (Value) -> Unit) -> Task) {

	// Values come back in the same order as the list, so positions 0, 1 and 2 map to job1, job2
	// and job3.
	return Parallel (
		List(job1, job2, job3),
		combine = { values ->
			combine(values[0] as Value1, values[1] as Value2, values[2] as Value3)
		}
	)
}



fun <Value1, Value2, Value3> Parallel(
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
	job3: ((onResult: (Value3) -> Unit) -> Task),
)
: ((onResult: (Triple<Value1, Value2, Value3>) -> Unit) -> Task) {

	// Same mapping as above, with the three values packed into a Triple.
	return Parallel(
		List(job1, job2, job3),
		combine = { values -> Triple(values[0] as Value1, values[1] as Value2, values[2] as Value3) },
	)
}
