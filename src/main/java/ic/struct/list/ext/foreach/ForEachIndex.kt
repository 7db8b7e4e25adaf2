/*
 * Passes each index from zero as an Int, converting the length with toInt.
 */
package ic.struct.list.ext.foreach

import ic.struct.list.List

inline fun<Item> List<Item>.forEachIndexAsInt32 (effect :(index32 :Int) -> Unit) {
    for (index32 in 0 until length.toInt()) {
        effect(index32)
    }
}
