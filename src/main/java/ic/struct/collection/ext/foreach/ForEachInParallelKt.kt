/*
 * Snapshots the collection into a List and hands it to the list version of forEachInParallel.
 */
package ic.struct.collection.ext.foreach

import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.ext.foreach.forEachInParallel

fun <Item> Collection<Item>.forEachInParallel(
        maxThreadsCount: Int = Int.MAX_VALUE,
        action: Item.() -> Unit,
) {

	val toList = copyToList()

	// An empty collection returns before any parallel work is set up.
	if (toList.length == 0L) {
		return
	}

	toList.forEachInParallel(maxThreadsCount, action)

}
