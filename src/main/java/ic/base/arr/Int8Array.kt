/*
 * Returns its vararg array itself as the byte array.
 */
package ic.base.arr

inline fun Int8Array (vararg items: Byte) = items
