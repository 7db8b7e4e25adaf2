/*
 * Runs one animation frame. With no running animations it clears isAnimationRunning and returns
 * without scheduling another frame. Otherwise it calls performOnFrame on each task and schedules
 * the next global frame, even after a Break.
 */
package ic.gui.anim.runner.impl

import ic.base.escape.breakable.Break
import ic.ifaces.hascount.HasCount
import ic.struct.collection.ext.copy.copyToList

internal fun processGlobalFrame () {

    val runningAnimations = ic.gui.anim.runner.impl.runningAnimations

    val taskCount : Long = if (runningAnimations is HasCount) {
        (runningAnimations as HasCount).count
    } else {
        var count = 0L
        runningAnimations.forEach { count++ }
        count
    }

    if (taskCount == 0L) {
        isAnimationRunning = false
        return
    }

    // Iterating a copy lets tasks add or remove animations during the frame.
    val taskList = runningAnimations.copyToList()

    @Suppress("LoopToCallChain")
    for (i in 0 until taskList.length) {
        // A Break thrown by a task stops the remaining tasks of this frame
        try {

            val nextTask = taskList[i]

            // A task removed by an earlier task in this same frame is skipped.
            if (nextTask in runningAnimations) nextTask.performOnFrame()

        } catch (b: Break) {
            break
        }
    }

    scheduleGlobalFrame()
}
