/*
 * Encodes a bitmap as JPEG bytes in memory and wraps them as a byte sequence.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.ByteArrayOutputStream

/**
 * quality is 0 to 1; 0.75 gives JPEG quality 75.
 */
fun Bitmap.toJpeg (quality: Float) : ByteSequence {
	val outputStream = ByteArrayOutputStream()
	// The product is truncated, so 0.755 gives quality 75.
	compress(Bitmap.CompressFormat.JPEG, (quality * 100).toInt(), outputStream)
	return ByteSequenceFromByteArray(outputStream.toByteArray())
}
