/*
 * Gives an array's items as a Collection by reusing the list that copyToList builds.
 */
package ic.base.arr.ext.copy

import ic.struct.collection.Collection

@Suppress("UNCHECKED_CAST")
fun <Item> Array<Item>.copyToCollection(): Collection<Item> =
        copyToList() as Collection<Item>
