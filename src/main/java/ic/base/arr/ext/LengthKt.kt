/*
 * Exposes size under the name length for generic and primitive arrays.
 */
package ic.base.arr.ext

val <Item> Array<Item>.length
    get() = size

val ByteArray.length
    get() = size

val IntArray.length
    get() = size

val LongArray.length
    get() = size

val FloatArray.length
    get() = size

val DoubleArray.length
    get() = size
