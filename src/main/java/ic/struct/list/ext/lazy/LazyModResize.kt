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
        override fun getSourceList() = this@lazyModResize
        override fun getLength() = newLength
        override fun isLengthImmutable() = true
        override fun isSourceListImmutable() = true
    }
}
