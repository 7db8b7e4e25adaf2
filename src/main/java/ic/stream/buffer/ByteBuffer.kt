/*
 * Collects bytes written one at a time into a growable array and exposes them as a read-only byte
 * list and sequence. putByte, toByteArray, close and getByteOrThrowIndexOutOfBounds seize the
 * shared mutex. After close, further writes throw, and subclasses react to closing through
 * onClose.
 */
package ic.stream.buffer

import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.mutable.Mutable
import ic.math.annotations.PositiveOrZero
import ic.parallel.mutex.Mutex
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.stream.sequence.BaseByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.list.List

open class ByteBuffer :

        BaseByteSequence(),
        List<Byte>,
        ByteOutput,
        Mutable


{


    override val mutex = Mutex()



    private var isClosed = false


    private var lengthValue: Long = 0


    final override val length: Long get() = lengthValue



    // Backing store starting at 64 bytes; only the first lengthValue entries are meaningful.
    private var array = ByteArray(64)


    private fun getByte (@Valid @PositiveOrZero index: Long): Byte = array[index.toInt()]


    @Throws(IndexOutOfBoundsException::class)
    fun getByteOrThrowIndexOutOfBounds (index: Long): Byte {

        mutex.seize(); try {

            if (index < 0) {
                throw IndexOutOfBoundsException
            }

            if (index >= lengthValue) {
                throw IndexOutOfBoundsException
            }

            return array[index.toInt()]

        } finally { mutex.release() }

    }


    protected open fun onClose () {}


    override fun newIterator (): ByteInput {
        // Iterates over a snapshot copy, so bytes written afterwards are not seen by this
        // iterator.
        return ByteSequenceFromByteArray(toByteArray()).newIterator()
    }


    override fun cancel () {

    }


    fun toByteArray (): ByteArray {

        mutex.seize(); try {

            return (
                    array.copyOf(lengthValue.toInt())
            )

        } finally { mutex.release() }

    }


    override val count: Long get () = lengthValue


    // Same bounds checks as getByteOrThrowIndexOutOfBounds, but without seizing the mutex.
    @Throws(IndexOutOfBoundsException::class)
    override fun getOrThrow (index: Long): Byte {

        if (index < 0) {
            throw IndexOutOfBoundsException
        }

        if (index >= lengthValue) {
            throw IndexOutOfBoundsException
        }

        return array[index.toInt()]

    }





    override fun putByte (byte: Byte) {

        mutex.seize(); try {

            if (isClosed) {
                throw RuntimeException("Closed")
            }

            // Doubles capacity when full: the 65th byte grows the array from 64 to 128.
            if (lengthValue >= array.size) {
                array = array.copyOf(array.size * 2)
            }

            array[lengthValue.toInt()] = byte
            lengthValue += 1

        } finally {
            mutex.release()
        }

    }






    override fun close () {

        mutex.seize(); try {

            if (isClosed) {
                throw RuntimeException("Already closed")
            }

            isClosed = true

        } finally {
            mutex.release()
        }

        // Runs after the mutex is released, so an onClose override does not hold the lock; a
        // second close throws before reaching this call.
        onClose()

    }



}
