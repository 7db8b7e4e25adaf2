/*
 * Gives list implementations a shared base: subclasses supply length, isListImmutable and implGet,
 * and BaseList builds bounds-checked access, iteration, count, equality and hashing on top of
 * them. A read goes through getOrThrow, which checks the index against length and then calls
 * implGet, so implGet receives only indices in 0 until length from there. invoke and the iterator
 * both read through get.
 */
package ic.struct.list

import ic.base.annotations.Throws
import ic.base.annotations.Valid
import ic.base.objects.ext.isImmutable
import ic.base.throwables.End
import ic.base.throwables.IndexOutOfBoundsException
import ic.funs.effector.find.atLeastOne
import ic.ifaces.immut.MaybeImmutable
import ic.ifaces.iterator.Iterator
import ic.math.annotations.PositiveOrZero
import ic.struct.list.funs.areListsEqual
import ic.struct.seq.BaseSequence

abstract class BaseList <Item: Any?> : BaseSequence <Item>(), List <Item>, MaybeImmutable {


    // Immutable only if the list itself is and none of its items is mutable
    override val isImmutable get() = isListImmutable && !atLeastOne { !it.isImmutable }


    @Throws(IndexOutOfBoundsException::class)
    protected fun throwIndexOutOfBoundsIfIndexIsInvalid(index: Long) {
        if (index < 0 || index >= length) throw IndexOutOfBoundsException
    }


    @Throws(IndexOutOfBoundsException::class)
    override fun getOrThrow(index: Long): Item {
        throwIndexOutOfBoundsIfIndexIsInvalid(index)
        return implGet(index)
    }


    /**
     * Sums the item hashes, so the order of items doesn't change the result; null items add 0
     * through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var hash = 0
        invoke { hash += it.hashCode() }
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (other !is List <*>) return false
        else return areListsEqual(this, other)
    }


    override fun invoke(action: (Item) -> Any?) {
        for (index in 0 until length) {
            action(get(index))
        }
    }


    override fun newIterator(): Iterator<Item> {
        // Length is read once here, so the iterator stops at the size the list had when the
        // iterator was created.
        val length = length
        return object : Iterator<Item> {
            var index: Long = 0
            @Throws(End::class)
            override fun nextOrThrowEnd(): Item {
                if (index >= length) throw End
                return this@BaseList[index++]
            }
        }
    }


    override val count: Long get() = length


    protected abstract val isListImmutable: Boolean

    protected abstract fun implGet(@Valid @PositiveOrZero index: Long): Item


}
