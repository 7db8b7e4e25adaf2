/*
 * Holds a single optional value and pushes it to watchers registered through BaseWatchable. A new
 * watcher gets the current value at once if one is set. set notifies only when the value first
 * appears or differs by equality. clear returns to the empty state without notifying anyone.
 */
package ic.design.task.shared

import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.watch.BaseWatchable

class SharedWatchable<Value> : BaseWatchable<Value>() {

    /**
     * Presence is tracked apart from value, so a stored null still counts as set.
     */
    private var hasValue = false

    internal var value: Value? = null

    fun getValueOrNull(): Value? = value

    override operator fun invoke(watcher: (Value) -> Any?): Task {
        val task = super.invoke(watcher)
        @Suppress("UNCHECKED_CAST")
        if (hasValue) watcher(value as Value)
        return task
    }

    @Throws(NotExistsException::class)
    fun getOrThrow(): Value {
        if (hasValue) {
            @Suppress("UNCHECKED_CAST")
            return value as Value
        } else {
            throw NotExistsException
        }
    }

    fun set(value: Value) {
        val shouldNotify = !hasValue || value != this.value
        hasValue = true
        if (shouldNotify) {
            this.value = value
            notify(value)
        }
    }

    fun notifyWatchable() {
        if (hasValue) {
            @Suppress("UNCHECKED_CAST")
            notify(value as Value)
        }
    }

    fun clear() {
        hasValue = false
        value = null
    }

}
