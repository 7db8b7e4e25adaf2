/*
 * Copies all of bytes into this array from startIndex through copyInto.
 */
package ic.base.arr.ext

fun ByteArray.write(startIndex: Int, bytes: ByteArray) {
    bytes.copyInto(
        destination = this,
        destinationOffset = startIndex
    )
}
