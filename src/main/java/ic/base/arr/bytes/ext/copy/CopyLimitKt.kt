/*
 * Copies at most the first limit bytes; shorter arrays are copied whole.
 */
package ic.base.arr.bytes.ext.copy

fun ByteArray.copyLimit(limit: Int) = copyOfRange(0,if (size < limit) size else limit)!!
