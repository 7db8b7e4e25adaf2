/*
 * Concatenates both lists of the pair into one list, the first list's items before the second's.
 */
package ic.base.tuples.ext

fun <Item> Pair<List<Item>, List<Item>>.copyJoin(): List<Item> {
    val (list1, list2) = this
    return list1 + list2
}
