/*
 * Merges several collections into one that yields each distinct item once. invoke walks the
 * children in order, and the items of each child in order. An item reaches the action only if
 * areItemsEqual finds no match among the items already passed on. Those items are kept in a list
 * built fresh for each call. Subclasses supply children and the equality test.
 */
package ic.struct.collection.merge

import ic.funs.effector.copy.toList
import ic.funs.effector.find.Found
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

abstract class MergeCollection <Item: Any> internal constructor (): BaseCollection<Item>() {

// ---------------------------------------- Collection ----------------------------------------

    override fun invoke (action: (Item) -> Any?) {

        // Every item passed on is stored here, so the cost of a call grows with the square of the
        // item count.
        val result_list: EditableList<Item> = DefaultEditableList()

        val collections: List<Collection<Item>> = this.children.let { collection ->
            when (collection) {
                is List<Collection<Item>> -> collection
                else -> collection.toList()
            }
        }

        run {
            var i: Long = 0
            val n: Long = collections.length
            while (i < n) {

                val collection: Collection<Item> = collections[i]

                val list: List<Item> = when (collection) {
                    is List<Item> -> collection
                    else -> collection.toList()
                }

                run {
                    // These i and n shadow the outer ones, so the outer loop's counter is left
                    // untouched.
                    var i: Long = 0
                    val n: Long = list.length
                    while (i < n) {

                        val item: Item = list[i]

                        // Items equal to one already passed on are skipped
                        val pre_action__not_contains__is_ok = try {
                            // Scans every earlier item and throws Found at the first match to stop
                            // the scan. For children [a, b] and [b, c], the action sees a, b and
                            // c.
                            result_list {
                                if (areItemsEqual(it, item)) {
                                    throw Found
                                }
                            }
                            true
                        } catch (found: Found) {
                            false
                        }

                        if (pre_action__not_contains__is_ok) {

                            action(item)
                            result_list.add(item)

                        }

                        i = i.inc()
                    }
                }

                i = i.inc()
            }
        }
    }

// ----------------------------------- Overridable -----------------------------------

    protected abstract fun areItemsEqual (first: Item, second: Item): Boolean

    protected abstract val children: Collection<Collection<Item>>

}
