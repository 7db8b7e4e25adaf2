/*
 * Sorts a copy of the list in ascending order by a Float key and leaves the receiver unchanged.
 */
package ic.struct.list.ext.copy.sort

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.ext.copy.copyToKotlinMutableList

fun <Item> List<Item>.copySortByFloat32 (itemToFloat32: (Item) -> Float): List<Item> {

    val kotlinMutableList = copyToKotlinMutableList()

    // The key is recomputed on every comparison, and Float.compareTo places NaN after all other
    // values.
    kotlinMutableList.sortWith { a, b ->
        itemToFloat32(a).compareTo(itemToFloat32(b))
    }

    return kotlinMutableList.copyToList()

}
