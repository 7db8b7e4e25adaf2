/*
 * Starts a one-shot location lookup, reusing a recent cached location or creating a
 * GetLocationTask whose callbacks forward to the given lambdas. Missing permission is reported
 * through onPermissionDenied, and the TaskScope variant reports the task's start and finish to its
 * scope.
 */
package ic.android.util.geo

import ic.base.throwables.AccessException
import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.system.funs.currentEpochTimeMs
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation
import ic.util.geo.lastKnownLocationTime
import ic.util.time.Time

@Deprecated("Use Activity.startListenLocation()")
inline fun implementGetCurrentLocation(
	accuracyM : Float = 256f,
	timeoutMs : Long = 1000 * 16,
	crossinline onFinish : () -> Unit,
	onPermissionDenied : () -> Unit,
	crossinline onTimeout : () -> Unit,
	crossinline onSuccess : (Location) -> Unit
) : Task? {
	// A location known for less than 4 minutes is reused
	if (
		Time(currentEpochTimeMs) < Time(lastKnownLocationTime + 1000 * 60 * 4)
	) {
		// Here onFinish runs before onSuccess and no task is returned; for example a location
		// stored at 100000 ms is reused until 340000 ms.
		onFinish()
		onSuccess(lastKnownLocation)
		return null
	}
	return try {
		object : GetLocationTask(accuracyM, timeoutMs) {
			override fun onFinish() = onFinish()
			override fun onTimeout() = onTimeout()
			override fun onSuccess(location : Location) = onSuccess(location)
		}
	} catch (e : AccessException) {
		// AccessException from constructing the task is treated as missing location permission.
		onFinish()
		onPermissionDenied()
		null
	}
}


@Deprecated("Use Activity.startListenLocation()")
fun getCurrentLocation(
	accuracyM : Float = 256f,
	timeoutMs : Long = 1000 * 16,
	onFinish : () -> Unit,
	onPermissionDenied : () -> Unit,
	onTimeout : () -> Unit,
	onSuccess : (Location) -> Unit
) : Task? {
	return implementGetCurrentLocation(
		accuracyM, timeoutMs, onFinish,
		onPermissionDenied, onTimeout, onSuccess
	)
}


@Deprecated("Use Activity.startListenLocation()")
inline fun TaskScope.getCurrentLocation(
	accuracyM : Float = 256f,
	timeoutMs : Long = 1000 * 16,
	crossinline onFinish : () -> Unit = {},
	onPermissionDenied : () -> Unit,
	crossinline onTimeout : () -> Unit,
	crossinline onSuccess : (Location) -> Unit
) {
	var task : Task? = null
	// On the cached path onFinish runs before task is assigned, so task is still null and neither
	// finish nor start is reported to the scope.
	task = implementGetCurrentLocation(
		accuracyM = accuracyM,
		timeoutMs = timeoutMs,
		onFinish = {
			task?.let { notifyTaskFinished(it) }
			task = null
			onFinish()
		},
		onPermissionDenied = onPermissionDenied,
		onTimeout = onTimeout,
		onSuccess = onSuccess
	)
	task?.let { notifyTaskStarted(it) }
}
