/*
 * Calls one lambda chosen uniformly from the given ones; only the chosen lambda runs.
 */
package ic.math.rand

inline fun <Result> random (vararg getters: () -> Result): Result {
	return getters[Random.Global.nextInt32(getters.size)]()
}
