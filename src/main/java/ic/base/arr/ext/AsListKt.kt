/*
 * Wraps an array as a List; the property form marks the array as immutable.
 */
package ic.base.arr.ext

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

val <Item> Array<Item>.asList: List<Item> get() = asList(isArrayImmutable = true)

fun <Item> Array<Item>.asList(isArrayImmutable: Boolean): List<Item> = ListFromArray(this, isArrayImmutable)
