/*
 * Wraps a Pair as a two-item list of their common supertype: index 0 reads first, index 1 reads
 * second, and any other index reaching implGet throws an Error.
 */
package ic.base.tuples.ext

import ic.struct.list.BaseList
import ic.struct.list.List

val <Item, A : Item, B : Item> Pair<A, B>.asList: List<Item>
    inline get() = object : BaseList<Item>() {

        override val length get() = 2L

        override fun implGet(index: Long): Item {
            @Suppress("IMPLICIT_CAST_TO_ANY")
            return when (index) {
                0L -> first
                1L -> second
                else -> throw Error()
            }
        }

        override val isListImmutable get() = false

    }
