/*
 * Four-job form of Parallel that puts the jobs into a list and delegates to the list-based
 * version. Once all four have reported, the values are handed to a combine function or packed into
 * a Tuple4. Each value is read back by its index in that list.
 */
package ic.design.task.parallel

import ic.base.tuples.Tuple4
import ic.design.task.Task
import ic.struct.list.List

fun <Value1, Value2, Value3, Value4, Value> Parallel (
	combine: (Value1, Value2, Value3, Value4) -> Value,
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
	job3: ((onResult: (Value3) -> Unit) -> Task),
	job4: ((onResult: (Value4) -> Unit) -> Task),
)
: ((onResult: (Value) -> Unit) -> Task) {

	// Indices 0 to 3 follow the order of job1 to job4 in the list; each cast assumes that
	// position.
	return Parallel (
		List(job1, job2, job3, job4),
		combine = { values ->
			combine(values[0] as Value1, values[1] as Value2,
				values[2] as Value3, values[3] as Value4
			)
		},
	)
}



fun <Value1, Value2, Value3, Value4> Parallel (
	job1: ((onResult: (Value1) -> Unit) -> Task),
	job2: ((onResult: (Value2) -> Unit) -> Task),
	job3: ((onResult: (Value3) -> Unit) -> Task),
	job4: ((onResult: (Value4) -> Unit) -> Task),
)
: ((onResult: (Tuple4<Value1, Value2, Value3, Value4>) -> Unit) -> Task) {

	// Same indexing as the overload above, with the values packed into Tuple4.
	return Parallel(
		List(job1, job2, job3, job4),
		combine = { values ->
			Tuple4(values[0] as Value1, values[1] as Value2,
				values[2] as Value3, values[3] as Value4,
			)
		},
	)
}
