package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List

/**
 * A list is returned as it is; any other collection is copied into a new list.
 */
@Suppress("UNCHECKED_CAST")
fun <Item> Collection<Item>.toListIfNotAlready() : List<Item> = if (this is List<*>) this as List<Item> else toList()
