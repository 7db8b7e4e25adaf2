/*
 * Checks that the editable set handed to the test holds no elements, counting through HasCount
 * when available or else by walking a List view of it; in the production tier it does nothing.
 */
package ic.struct.set.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.text.TextOutput

abstract class NewSetIsEmpty : EditableSetTest() {

    override fun TextOutput.runTest (editableSet: EditableSet<Any>) {
        if (tier !== Tier.Production) {
            @Suppress("UNCHECKED_CAST")
            val collection = editableSet as Collection<Any>
            val count: Long
            if (collection is HasCount) {
                count = collection.count
            } else {
                // A collection that is already a List is counted in place; any other is first
                // copied by toList.
                val list: List<*> = if (collection is List<*>) collection else collection.toList()
                val length = list.length
                var counted = 0L
                for (index in 0L until length) {
                    list.get(index)
                    counted++
                }
                count = counted
            }
            if (count != 0L) throw AssertionError(null)
        }
    }

}
