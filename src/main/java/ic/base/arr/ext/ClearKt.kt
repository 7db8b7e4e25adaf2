/*
 * Sets every byte of the array to zero in place.
 */
package ic.base.arr.ext

fun ByteArray.clear() {
	fill(element = 0)
}
