/*
 * Keeps a set of watcher callbacks and passes each value given to notify to every registered
 * watcher. Invoking the instance with a watcher registers it and returns a Task whose isActive
 * reads membership live and whose cancel removes that watcher.
 */
package ic.design.task.watch

import ic.design.task.Task
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

open class BaseWatchable <Value> : ((Value) -> Any?) -> Task {

    private val watchers: EditableSet<(Value) -> Any?> = DefaultEditableSet()

    override fun invoke(watcher: (Value) -> Any?): Task {
        watchers.add_2(watcher)
        return object: Task {
            override val isActive get() = watchers.contains(watcher)
            override fun cancel() { watchers.remove_2(watcher) }
        }
    }

    fun notify(value: Value) {
        // Iterate over a snapshot so watchers may unsubscribe while being notified
        watchers.copyToList().run {
            for (i in 0L until length) {
                get(i).invoke(value)
            }
        }
    }

}
