package ic.base.prim.int32

// Each byte is read as unsigned and packed big-endian
@Suppress("FunctionName")
fun Int32(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte) =
	((if (byte0 < 0) byte0 + 256 else byte0.toInt()).and(0xFF).shl(24)) or
	((if (byte1 < 0) byte1 + 256 else byte1.toInt()).and(0xFF).shl(16)) or
	((if (byte2 < 0) byte2 + 256 else byte2.toInt()).and(0xFF).shl(8)) or
	((if (byte3 < 0) byte3 + 256 else byte3.toInt()).and(0xFF))
