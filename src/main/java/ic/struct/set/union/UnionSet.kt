/*
 * Tests membership in the union of the source sets, throwing Found to stop at the first set
 * containing the item.
 */
package ic.struct.set.union

import ic.funs.effector.find.Found
import ic.struct.collection.Collection
import ic.struct.set.Set

abstract class UnionSet <Item> : Set<Item> {


    protected abstract val sourceSets : Collection<Set<Item>>


    override fun contains(item: Item): Boolean {
        try {
            sourceSets { set ->
                if (set.contains(item)) throw Found
            }
            return false
        } catch (_: Found) {
            return true
        }
    }


}
