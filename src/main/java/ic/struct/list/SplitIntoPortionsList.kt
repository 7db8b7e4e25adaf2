/*
 * Splits sourceList into consecutive portions of portionSize items, each a read-through view, with
 * a shorter last portion when the split is uneven.
 */
package ic.struct.list

import ic.math.annotations.NotZero
import ic.math.annotations.Positive

abstract class SplitIntoPortionsList <Item: Any?> : BaseList <List <Item>>() {


    @NotZero @Positive protected abstract val portionSize: Long

    /**
     * Ceiling division: 10 items with portionSize 3 give 3 full portions plus 1 for the remainder,
     * for a length of 4.
     */
    override val length: Long get() {
        val listSize = sourceList.length
        val portionSize = portionSize
        var length = listSize / portionSize
        if (listSize % portionSize != 0L) length += 1L
        return length
    }

    abstract protected val sourceList: List <Item>

    override fun implGet(portionIndex: Long): List <Item> = object : BaseList <Item>() {

        override val isListImmutable get() = false

        override val length: Long get() {
            val sourceListSize = sourceList.length
            val portionSizeRemainder = sourceListSize % portionSize
            val previousPartsCount = sourceListSize / portionSize
            // With 10 items and size 3, portions 0 to 2 get length 3 and portion 3 gets the
            // remainder 1, reading source index 9 at its index 0.
            return if (portionSizeRemainder == 0L) portionSize
            else if (portionIndex < previousPartsCount) portionSize
            else portionSizeRemainder
        }

        override fun implGet(index: Long): Item {
            return sourceList[portionIndex * portionSize + index]
        }

    }


}
