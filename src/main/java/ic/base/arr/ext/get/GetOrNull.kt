/*
 * Long-index getOrNull that narrows with toInt and defers to the Int version, null when out of
 * bounds.
 */
package ic.base.arr.ext.get

fun <Item> Array<Item>.getOrNull(index: Long) =
        getOrNull(index.toInt())
