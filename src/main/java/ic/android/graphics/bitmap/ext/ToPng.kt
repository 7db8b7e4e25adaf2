/*
 * Encodes a bitmap as PNG bytes in memory and wraps them as a byte sequence.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.ByteArrayOutputStream

/**
 * PNG is lossless, so the platform ignores the quality of 100.
 */
fun Bitmap.toPng () : ByteSequence {
	val outputStream = ByteArrayOutputStream()
	compress(Bitmap.CompressFormat.PNG, 100, outputStream)
	return ByteSequenceFromByteArray(outputStream.toByteArray())
}
