/*
 * Declares the read-only indexed list contract over Sequence and HasCount with Long indices. get
 * turns the checked out-of-bounds failure of getOrThrow into a runtime one that carries the length
 * and the index.
 */
package ic.struct.list

import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.hascount.HasCount
import ic.struct.seq.Sequence

@Suppress("SpellCheckingInspection")
interface List <out Item: Any?>
: Sequence <Item>, HasCount
{

    companion object;


    operator fun get(index: Long): Item = try {
        getOrThrow(index)
    } catch (e: IndexOutOfBoundsException) {
        throw IndexOutOfBoundsException.Runtime(length, index)
    }

    operator fun get(index: Int): Item = get(index.toLong())

    @Throws(IndexOutOfBoundsException::class)
    fun getOrThrow(index: Long): Item


    val length: Long

    /** The index of the last item; -1 when the list is empty. */
    val lastIndex: Long get() = length - 1


}
