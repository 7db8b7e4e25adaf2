/*
 * Lets Long indices read bytes by narrowing them with toInt first.
 */
package ic.base.arr.bytes.ext

operator fun ByteArray.get (index: Long): Byte = get(index.toInt())
