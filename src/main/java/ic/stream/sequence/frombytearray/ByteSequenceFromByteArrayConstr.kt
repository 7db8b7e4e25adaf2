package ic.stream.sequence.frombytearray

/**
 * Reads the given array; the array is not copied.
 */
fun ByteSequenceFromByteArray (array: ByteArray) : ByteSequenceFromByteArray = object : ByteSequenceFromByteArray() {

	override val byteArray get() = array

}
