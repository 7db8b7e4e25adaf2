/*
 * Draws random Doubles from the global generator, mapping nextDouble's 0 to 1 range linearly onto
 * from to to.
 */
package ic.math.rand

fun getRandomFloat64() = Random.Global.kotlinRandom.nextDouble()

fun getRandomFloat64(limit: Double) = getRandomFloat64(from = 0.0, to = limit)

fun getRandomFloat64(from: Double, to: Double) = Random.Global.kotlinRandom.nextDouble() * (to - from) + from
