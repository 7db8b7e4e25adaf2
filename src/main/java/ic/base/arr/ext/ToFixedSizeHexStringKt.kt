/*
 * Concatenates each byte's fixed-size hex form in order, with no separator; an empty array gives
 * an empty string.
 */
package ic.base.arr.ext

import ic.base.prim.bytes.ext.asFixedSizeHexString

fun ByteArray.toFixedSizeHexString(): String {
    return with(StringBuilder()) {
        for (byte in this@toFixedSizeHexString) {
            append(byte.asFixedSizeHexString)
        }
        toString()
    }
}
