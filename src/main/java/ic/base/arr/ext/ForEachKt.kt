/*
 * Runs the effect on each element in order and ignores what it returns.
 */
package ic.base.arr.ext

inline fun <T> Array<T>.forEach(effect: (T) -> Any?) {
	for (element in this) {
		effect(element)
	}
}
