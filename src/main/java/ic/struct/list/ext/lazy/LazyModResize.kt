package ic.struct.list.ext.lazy

import ic.struct.list.List
import ic.struct.list.resize.mod.ModResizeList

/**
 * The Int length widens to Long without loss.
 */
fun <Item> List<Item>.lazyModResize (length :Int) :List<Item> = lazyModResize(length.toLong())

fun <Item> List<Item>.lazyModResize (length :Long) :List<Item> {
    // Captured under another name so the override below doesn't resolve to its own length
    val newLength = length
    return object :ModResizeList<Item>() {
        /**
         * this@lazyModResize is the receiver list; a bare this would be the anonymous
         * ModResizeList.
         */
        override val sourceList get() = this@lazyModResize
        override val length get() = newLength
        override val isLengthImmutable get() = true
        override val isSourceListImmutable get() = true
    }
}
