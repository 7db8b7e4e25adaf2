/*
 * Draws random Floats from the global generator, mapping nextFloat's 0 to 1 range linearly onto
 * from to to.
 */
package ic.math.rand

fun getRandomFloat32() = Random.Global.kotlinRandom.nextFloat()

fun getRandomFloat32(limit: Float) = getRandomFloat32(from = 0f, to = limit)

fun getRandomFloat32(from: Float, to: Float) = Random.Global.kotlinRandom.nextFloat() * (to - from) + from
