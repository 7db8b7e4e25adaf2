/*
 * Lets arrays be read with a Long index by narrowing it with toInt.
 */
package ic.base.arr.ext.get

/**
 * toInt keeps the low 32 bits, so 4294967296L reads index 0.
 */
operator fun <Item> Array<Item>.get(index: Long) = this[index.toInt()]

operator fun ByteArray.get(index: Long) = this[index.toInt()]

operator fun IntArray.get(index: Long) = this[index.toInt()]

operator fun LongArray.get(index: Long) = this[index.toInt()]

operator fun FloatArray.get(index: Long) = this[index.toInt()]

operator fun DoubleArray.get(index: Long) = this[index.toInt()]
