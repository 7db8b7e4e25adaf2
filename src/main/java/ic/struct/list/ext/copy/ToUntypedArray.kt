package ic.struct.list.ext.copy

import ic.struct.list.List

/**
 * A new array holding the items in order.
 */
fun List<*>.toUntypedArray() : Array<Any?> = Array(length.toInt()) { get(it.toLong()) }
