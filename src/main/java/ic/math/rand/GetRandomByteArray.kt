package ic.math.rand

/**
 * A new array of the given length filled with random bytes.
 */
fun getRandomByteArray (length: Int) : ByteArray = kotlin.random.Random.nextBytes(length)
