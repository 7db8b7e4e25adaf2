/*
 * Records when the user last interacted and runs actions only after a delay with no further
 * interaction. Each waiting timer reads the shared lastUserInteractionTime when it fires and
 * reschedules for the remaining time.
 */
package ic.gui.util

import ic.design.task.Task
import ic.parallel.funs.scheduleInUiThread
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.ext.plus
import ic.util.time.duration.Duration

var lastUserInteractionTime = Time.EpochStart


fun notifyUserInteraction() {
    lastUserInteractionTime = Time(getCurrentEpochTimeMs())
}


fun scheduleAfterUserInteraction(delay: Duration, action: () -> Unit): Task {

    lateinit var task: Task

    // Reschedules itself until the full delay has passed since the last user interaction
    fun schedule(remaining: Duration) {
        task = scheduleInUiThread(remaining.inMs) {
            val time = lastUserInteractionTime.plus(delay)
            val now = Time(getCurrentEpochTimeMs())
            // Example: delay 5000 ms, last interaction at 10000, now 12000: target 15000, so it
            // waits 3000 ms more.
            if (now < time) schedule(Duration(time.epochMs - now.epochMs))
            else action()
        }
    }

    schedule(delay)

    // Forwards to the latest inner task, so cancel stops whichever rescheduling is pending.
    return object : Task {
        override val isActive get() = task.isActive
        override fun cancel() = task.cancel()
    }

}
