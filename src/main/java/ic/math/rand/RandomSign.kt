/*
 * Returns -1 or 1 with equal chance, drawn from the global generator.
 */
package ic.math.rand

fun randomSign () =
	if (randomBoolean()) -1 else 1
