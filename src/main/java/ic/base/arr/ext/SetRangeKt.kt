/*
 * Copies subArray into this array at startIndex; for example, start 2 with three bytes fills
 * indices 2 to 4.
 */
package ic.base.arr.ext

fun ByteArray.setRange(startIndex: Int, subArray: ByteArray) {
    for (index in subArray.indices) {
        this[index + startIndex] = subArray[index]
    }
}

fun ByteArray.setRange(startIndex: Long, subArray: ByteArray) {
    setRange(startIndex.toInt(), subArray)
}
