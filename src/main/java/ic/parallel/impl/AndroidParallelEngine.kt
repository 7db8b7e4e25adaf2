/*
 * Schedules effects on the Android UI thread through the shared globalHandler. Each call returns a
 * Task whose isActive and cancel share one local active flag with the posted runnable. The delay
 * picks the mode: Long.MAX_VALUE posts nothing, a positive delay uses postDelayed, and zero or a
 * negative delay posts at once.
 */
package ic.parallel.impl

import ic.android.util.handler.executor.UiThreadExecutor
import ic.android.util.handler.globalHandler
import ic.design.task.Task

object AndroidParallelEngine : JvmParallelEngine() {

    @Deprecated("Use scheduleInUiThread")
    override val defaultCallbackExecutor get() = UiThreadExecutor

    override fun scheduleInUiThread(delayMs: Long, effect: () -> Any?): Task = when {
        // Nothing is posted, so the effect never runs; cancel only clears the flag.
        delayMs == Long.MAX_VALUE -> {
            var active = true
            
            // Nothing is posted, the task only keeps its own state
            object : Task {
                override val isActive get() = active
                
                override fun cancel() {
                    active = false
                }
            }
        }
        delayMs > 0 -> {
            var active = true
            
            val runnable = object : Runnable {
                override fun run() {
                    // Clearing the flag before running makes the effect run at most once, and
                    // isActive turns false as soon as it starts.
                    if (active) {
                        active = false
                        effect()
                    }
                }
            }
            
            globalHandler.postDelayed(
                runnable,
                delayMs
            )
            
            object : Task {
                override val isActive get() = active
                
                override fun cancel() {
                    active = false
                    globalHandler.removeCallbacks(runnable)
                }
            }
        }
        else -> {
            var active = true
            
            globalHandler.post(object : Runnable {
                override fun run() {
                    if (active) {
                        active = false
                        effect()
                    }
                }
            })
    
            object : Task {
                override val isActive get() = active
                
                // The runnable stays queued, but when it runs it finds active false and returns
                // without running the effect.
                override fun cancel() {
                    active = false
                }
            }
        }
    }
}
