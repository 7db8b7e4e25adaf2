/*
 * Schedules an effect on the UI thread after a delay in milliseconds through the Android
 * platform's parallel engine and returns its Task. The Delayed variant only renames the delay
 * parameter.
 */
package ic.parallel.funs

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.design.task.Task

fun scheduleInUiThread(
	delayMs: Long = 0,
	effect: () -> Any?
) : Task {

	return (AndroidBasePlatform as BasePlatform).parallelEngine.scheduleInUiThread(
		delayMs = delayMs,
		effect = effect
	)

}






@JvmName("scheduleInUiThread_Df2Vzf8")
fun scheduleInUiThreadDelayed(
	delay: Long,
	effect: () -> Any?
) : Task {

	return scheduleInUiThread(
		delayMs = delay,
		effect = effect
	)

}
