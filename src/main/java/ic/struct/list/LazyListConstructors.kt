/*
 * Builds read-through lists whose length and items come from lambdas, running them again on each
 * access instead of storing results. The fixed-size variants report length 1, 2 or 4 and pick the
 * getter by index.
 */
package ic.struct.list

import ic.base.throwables.IndexOutOfBoundsException

/**
 * Both getLength and getItem run on every read, and the bounds check calls getLength before
 * getItem is called.
 */
inline fun <Item: Any?> List.Companion.Lazy(
    crossinline getLength: () -> Long,
    crossinline getItem: (Long) -> Item
): List <Item> = object: BaseList <Item>() {

    override val isListImmutable get() = false

    override val length get() = getLength()

    override fun implGet(index: Long) = getItem(index)

}


inline fun <Item: Any?> List.Companion.Lazy(
    crossinline getItem0: () -> Item
): List <Item> = object: BaseList <Item>() {

    override val isListImmutable get() = false

    override val length get() = 1L

    // getOrThrow rejects indices outside 0 until 1 before this runs, so the throw here serves only
    // as a guard for other callers.
    override fun implGet(index: Long) = if (index != 0L) throw IndexOutOfBoundsException.Runtime(1, index) else getItem0()

}


inline fun <Item: Any?> List.Companion.Lazy(
    crossinline getFirstItem: () -> Item,
    crossinline getSecondItem: () -> Item
): List <Item> = object: BaseList <Item>() {

    override val isListImmutable get() = false

    override val length get() = 2L

    override fun implGet(index: Long) = when (index) {
        0L -> getFirstItem()
        1L -> getSecondItem()
        else -> throw IndexOutOfBoundsException.Runtime(2, index)
    }

}


inline fun <Item: Any?> List.Companion.Lazy(
    crossinline getFirstItem: () -> Item,
    crossinline getSecondItem: () -> Item,
    crossinline getThirdItem: () -> Item,
    crossinline getFourthItem: () -> Item
): List <Item> = object: BaseList <Item>() {

    override val isListImmutable get() = false

    override val length get() = 4L

    override fun implGet(index: Long) = when (index) {
        0L -> getFirstItem()
        1L -> getSecondItem()
        2L -> getThirdItem()
        3L -> getFourthItem()
        else -> throw IndexOutOfBoundsException.Runtime(4, index)
    }

}
