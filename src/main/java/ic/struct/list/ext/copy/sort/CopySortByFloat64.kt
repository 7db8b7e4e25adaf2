/*
 * Sorts a copy of the list in ascending order by a Double key and leaves the receiver unchanged.
 */
package ic.struct.list.ext.copy.sort

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.ext.copy.copyToKotlinMutableList

fun <Item> List<Item>.copySortByFloat64 (itemToFloat64: (Item) -> Double): List<Item> {

    val kotlinMutableList = copyToKotlinMutableList()

    // The key is recomputed on every comparison, and Double.compareTo places NaN after all other
    // values.
    kotlinMutableList.sortWith { a, b ->
        itemToFloat64(a).compareTo(itemToFloat64(b))
    }

    return kotlinMutableList.copyToList()

}
