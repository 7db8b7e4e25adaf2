/*
 * Base for collections that show only those items of a source collection that pass a test.
 * Subclasses supply sourceCollection and filter. invoke walks the source in index order and calls
 * the action for each item that passes.
 */
package ic.struct.collection.filter

import ic.funs.effector.copy.toList
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.List

abstract class FilterCollection <Item: Any> (): BaseCollection<Item>() {

// ----------------------------------- Overridable -----------------------------------

    protected abstract val sourceCollection: Collection<Item>

    protected abstract fun filter (item: Item): Boolean

// ----------------------------------- Collection -----------------------------------

    override fun invoke (action: (item: Item) -> Any?) {

        // A source that is not a List is copied with toList on every invoke before the walk.
        val collection: List<Item> = with (sourceCollection) {
            if (this is List<Item>) this else this.toList()
        }

        run {
            var i: Long = 0
            val n: Long = collection.length
            while (i < n) {

                val item: Item = collection[i]

                if (filter(item)) {
                    action(item)
                }

                i = i.inc()
            }
        }
    }

}
