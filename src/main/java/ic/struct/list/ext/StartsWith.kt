/*
 * Compares a list's leading items with start pairwise using !=; an empty start always matches, and
 * a start longer than the list fails at once.
 */
package ic.struct.list.ext

import ic.struct.list.List

fun <Item> List<Item>.startsWith(start: List<Item>): Boolean {
    val startLength = start.length
    if (length < startLength) return false
    var itemIndexInThis = 0L
    var itemIndexInStart = 0L
    while (itemIndexInStart < startLength) {
        if (
            get(itemIndexInThis++)
            != start.get(itemIndexInStart++)
        ) return false
    }
    return true
}
