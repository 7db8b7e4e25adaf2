package ic.base.arr.ext

// Treats the array as a big-endian unsigned integer and adds one, carrying while a byte wraps to zero
fun ByteArray.incrementAsInt() {
	// An empty array is left unchanged. All 0xFF bytes wrap to all zeros.
	for (index in 0 until size) {
		val indexFromEnd = size - 1 - index
		val byte = get(indexFromEnd)
		set(indexFromEnd, (byte + 1).toByte())
		// Stops once a byte did not wrap to zero. For example, [0x01, 0xFF] becomes [0x02, 0x00].
		if ((byte + 1).toByte() != (0).toByte()) {
			break
		}
	}
}
