/*
 * Binds a core to one cache policy, so invoking this registers a status watcher whose cache
 * handling follows that policy; the remaining members forward to the core unchanged.
 */
package ic.design.task.shared

import ic.design.status.Status
import ic.design.task.Task
import ic.design.task.shared.impl.SharedWatchableCore
import ic.util.cache.policy.CachePolicy

class SharedWatchableWithLoader<Value, Failure> constructor (
    internal val core: SharedWatchableCore<Value, Failure>,
    cachePolicy: CachePolicy<Value>
) : ((Status<Value, Failure>) -> Any?) -> Task {

    private val cachePolicy: CachePolicy<Value> = cachePolicy

    override fun invoke(effect: (Status<Value, Failure>) -> Any?): Task {
        return core(cachePolicy, effect)
    }

    fun reload() = core.reload()

    val refresh: ((Status<Value, Failure>) -> Any?) -> Task get() = core.refresh

    fun set(value: Value) {
        core.set(value)
    }

    fun notifyWatchable() = core.notifyWatchers()

    fun clear() = core.clear()

}
