/*
 * Hashes bytes with multiplier 31 over signed values: [1, 2] gives 33.
 */
package ic.base.arr.ext

fun ByteArray.calculateHashCode(): Int {
	var hashCode = 0
	for (index in 0 until size) {
		hashCode = hashCode * 31 + get(index)
	}
	return hashCode
}
