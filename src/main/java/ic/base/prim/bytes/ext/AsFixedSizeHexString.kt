package ic.base.prim.bytes.ext

// Two-digit lowercase hex of the unsigned byte value
inline val Byte.asFixedSizeHexString: String get() {
	var string = asInt32.toString(radix = 16)
	// Pads single digits, so 10 becomes "0a" and -1 becomes "ff".
	while (string.length < 2) string = "0$string"
	return string
}
