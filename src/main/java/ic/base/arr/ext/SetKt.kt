/*
 * Index operators that take a Long, so a[5L] = v compiles; the index is narrowed with toInt, which
 * keeps only its low 32 bits.
 */
package ic.base.arr.ext

operator fun <Item> Array<Item>.set(index: Long, value: Item) {
    set(index.toInt(), value = value)
}

operator fun ByteArray.set(index: Long, value: Byte) {
    set(index.toInt(), value = value)
}

operator fun IntArray.set(index: Long, value: Int) {
    set(index.toInt(), value = value)
}

operator fun DoubleArray.set(index: Long, value: Double) {
    set(index.toInt(), value = value)
}
