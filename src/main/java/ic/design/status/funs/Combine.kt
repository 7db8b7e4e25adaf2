/*
 * Merges several statuses into one that succeeds only when every input has succeeded, packing the
 * values into a Pair, Triple, Tuple4 or list. The fixed-arity forms look for a failure first, in
 * argument order, so a Failed wins over any InProgress, and they report InProgress only after
 * that. The list form instead returns the first non-success in order, so an earlier InProgress
 * hides a later Failed.
 */
package ic.design.status.funs

import ic.base.tuples.Tuple4
import ic.design.status.Status
import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Value1, Value2, Failure> combine (
	status1: Status<Value1, Failure>,
	status2: Status<Value2, Failure>
) : Status<Pair<Value1, Value2>, Failure> {
	return when {
		// Example: combine(InProgress, Failed(f)) gives Failed(f), because every failure check
		// runs before the success check.
		status1 is Status.Failed -> Status.Failed(status1.failure)
		status2 is Status.Failed -> Status.Failed(status2.failure)
		status1 is Status.Success && status2 is Status.Success ->
			Status.Success(status1.value to status2.value)
		else -> Status.InProgress
	}
}

fun <Value1, Value2, Value3, Failure> combine (
	status1: Status<Value1, Failure>,
	status2: Status<Value2, Failure>,
	status3: Status<Value3, Failure>
) : Status<Triple<Value1, Value2, Value3>, Failure> {
	return when {
		status1 is Status.Failed -> Status.Failed(status1.failure)
		status2 is Status.Failed -> Status.Failed(status2.failure)
		status3 is Status.Failed -> Status.Failed(status3.failure)
		status1 is Status.Success && status2 is Status.Success && status3 is Status.Success ->
			Status.Success(Triple(status1.value, status2.value, status3.value))
		else -> Status.InProgress
	}
}

fun <Value1, Value2, Value3, Value4, Failure> combine (
	status1: Status<Value1, Failure>,
	status2: Status<Value2, Failure>,
	status3: Status<Value3, Failure>,
	status4: Status<Value4, Failure>
) : Status<Tuple4<Value1, Value2, Value3, Value4>, Failure> {
	return when {
		status1 is Status.Failed -> Status.Failed(status1.failure)
		status2 is Status.Failed -> Status.Failed(status2.failure)
		status3 is Status.Failed -> Status.Failed(status3.failure)
		status4 is Status.Failed -> Status.Failed(status4.failure)
		status1 is Status.Success && status2 is Status.Success &&
		status3 is Status.Success && status4 is Status.Success -> Status.Success(
			Tuple4(
				status1.value,
				status2.value,
				status3.value,
				status4.value
			)
		)
		else -> Status.InProgress
	}
}

fun <Value, Failure> combine (
	statuses: ((Status<Value, Failure>) -> Any?) -> Any?
) : Status<List<Value>, Failure> {
	// A List input is used directly, and any other iteration function is copied into a list once
	// so it can be indexed and walked twice.
	@Suppress("UNCHECKED_CAST")
	val list = if (statuses is List<*>) statuses as List<Status<Value, Failure>> else statuses.toList()
	// The first unfinished or failed status is returned as is
	for (index in 0L until list.length) {
		when (val status = list[index]) {
			is Status.InProgress -> return status
			is Status.Failed -> return status
			is Status.Success -> {}
		}
	}
	val result: EditableList<Value> = DefaultEditableList()
	// This second pass only runs if the first loop found no non-success status, so each cast
	// holds, and an empty input skips both loops and yields an empty success list.
	list { status ->
		@Suppress("UNCHECKED_CAST")
		result.add((status as Status.Success<Value>).value)
	}
	result.freeze()
	return Status.Success(result)
}
