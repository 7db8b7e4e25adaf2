/*
 * Turns a fixed number of callback-style jobs, each reporting a Status, into one callback-style
 * job whose Status holds all their values together. Each overload packs its jobs into a List and
 * hands it to the Parallel overload that takes jobs and a combine lambda. That lambda receives the
 * per-job statuses and merges them with the combine overload that matches the job count, giving a
 * List, Pair, Triple or Tuple4.
 */
package ic.design.task.parallel

import ic.base.tuples.Tuple4
import ic.design.status.Status
import ic.design.status.funs.combine
import ic.design.task.Task
import ic.struct.list.List

fun <Value_, Failure_> Parallel(

	jobs: List<(callback: (Status<Value_, Failure_>) -> Unit) -> Task>

): (callback: (Status<List<Value_>, Failure_>) -> Unit) -> Task {
	// The list form needs no casts, because every job shares the same Value_ type and the list
	// overload of combine merges all the statuses.
	return Parallel(jobs = jobs, combine = { jobResults -> combine(jobResults) })
}

fun <Value1, Value2, Failure> Parallel(

	job1: (callback: (Status<Value1, Failure>) -> Unit) -> Task,
	job2: (callback: (Status<Value2, Failure>) -> Unit) -> Task

): (callback: (Status<Pair<Value1, Value2>, Failure>) -> Unit) -> Task {

	// The casts assume jobResults keeps the order of the jobs list, so index 0 holds job1's status
	// and index 1 holds job2's.
	return Parallel(
		jobs = List(job1, job2),

		combine = { jobResults ->
			combine(
				status1 = jobResults[0] as Status<Value1, Failure>,
				status2 = jobResults[1] as Status<Value2, Failure>
			)
		}
	)
}

fun <Value1, Value2, Value3, Failure> Parallel(

	job1: (callback: (Status<Value1, Failure>) -> Unit) -> Task,
	job2: (callback: (Status<Value2, Failure>) -> Unit) -> Task,
	job3: (callback: (Status<Value3, Failure>) -> Unit) -> Task

): (callback: (Status<Triple<Value1, Value2, Value3>, Failure>) -> Unit) -> Task {

	// Same index-to-job mapping as the two-job form, extended to a third status that fills the
	// Triple.
	return Parallel(
		jobs = List(job1, job2, job3),

		combine = { jobResults ->
			combine(
				status1 = jobResults[0] as Status<Value1, Failure>,
				status2 = jobResults[1] as Status<Value2, Failure>,
				status3 = jobResults[2] as Status<Value3, Failure>
			)
		}
	)
}

fun <Value1, Value2, Value3, Value4, Failure> Parallel(

	job1: (callback: (Status<Value1, Failure>) -> Unit) -> Task,
	job2: (callback: (Status<Value2, Failure>) -> Unit) -> Task,
	job3: (callback: (Status<Value3, Failure>) -> Unit) -> Task,
	job4: (callback: (Status<Value4, Failure>) -> Unit) -> Task

): (callback: (Status<Tuple4<Value1, Value2, Value3, Value4>, Failure>) -> Unit) -> Task {

	// Indexes 0 to 3 map to job1 to job4, and combine packs their values into a Tuple4.
	return Parallel(
		jobs = List(job1, job2, job3, job4),

		combine = { jobResults ->
			combine(
				status1 = jobResults[0] as Status<Value1, Failure>,
				status2 = jobResults[1] as Status<Value2, Failure>,
				status3 = jobResults[2] as Status<Value3, Failure>,
				status4 = jobResults[3] as Status<Value4, Failure>
			)
		}
	)
}
