/*
 * Presents several finite sets as one union set, with subclasses supplying the children. Iteration
 * walks the children in order and reports an item only if no earlier child contains it, so each
 * item appears once. Membership stops at the first child that contains the item.
 */
package ic.struct.set.finite.union

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.funs.effector.find.Found
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class UnionFiniteSet<Item> : BaseFiniteSet<Item>() {


    protected abstract val children : Collection<FiniteSet<Item>>


    override fun invoke (itemAction: Function1<Item, *>) {
        val childrenList = children.copyToList()
        // Snapshots the children into an array so that earlier sets can be reached by position
        // during deduplication.
        val sets = Array<FiniteSet<Item>>(childrenList.length.toInt()) { childrenList[it.toLong()] }
        for (i in 0 until sets.size) {
            val set = sets[i]
            val items : List<Item> = if (set is List<*>) set as List<Item> else set.toList()
            for (index in 0L until items.length) {
                val item = items[index]
                // Items already present in an earlier set were reported there
                try {
                    // Skip leaves this scan and also bypasses itemAction. For example, with
                    // children {1,2} and {2,3}, the 2 in the second set is found in the first, so
                    // the output is 1, 2, 3.
                    for (i2 in 0 until i) {
                        if (sets[i2].contains(item)) throw Skip.instance
                    }
                    itemAction(item)
                } catch (_: Skip) {}
            }
        }
    }


    override fun contains(item: Item): Boolean {
        try {
            // Found escapes the children iteration at the first hit; with no children the result
            // is false.
            children { set ->
                if (set.contains(item)) throw Found
            }
            return false
        } catch (_: Found) {
            return true
        }
    }


}
