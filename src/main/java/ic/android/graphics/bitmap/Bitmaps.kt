/*
 * Decodes byte data into Android Bitmaps and offers each failure style as a separate function. One
 * form throws the checked UnableToParseException, one wraps it in its runtime variant, and one
 * returns null. ByteSequence overloads copy to a byte array first, and the nullable-input variants
 * pass a null input through as null.
 */
package ic.android.graphics.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import ic.base.throwables.UnableToParseException
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray

fun pngToBitmapOrThrowUnableToParse(byteArray: ByteArray): Bitmap {
	// BitmapFactory returns null for data it can't decode, which becomes UnableToParseException
	// here.
	return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: throw UnableToParseException()
}

fun pngToBitmap(byteArray: ByteArray): Bitmap {
	try {
		return pngToBitmapOrThrowUnableToParse(byteArray)
	} catch (unableToParse: UnableToParseException) {
		// Rewraps the failure as the runtime variant so callers need no handler.
		throw UnableToParseException.Runtime(unableToParse)
	}
}

fun pngToBitmap(byteSequence: ByteSequence): Bitmap {
	return pngToBitmap(byteSequence.toByteArray())
}

fun pngToBitmapOrThrowUnableToParse(byteSequence: ByteSequence): Bitmap {
	return pngToBitmapOrThrowUnableToParse(byteSequence.toByteArray())
}

/**
 * Only a parse failure becomes null; other exceptions still propagate.
 */
fun pngToBitmapOrNull(byteSequence: ByteSequence): Bitmap? {
	return try { pngToBitmapOrThrowUnableToParse(byteSequence) } catch (e: UnableToParseException) { null }
}

fun nullablePngToBitmapOrNull(png: ByteSequence?): Bitmap? {
	return png?.let { pngToBitmapOrNull(png) }
}

/**
 * A null input gives null, but bytes that can't be decoded still throw the runtime exception.
 */
fun nullablePngToBitmap(png: ByteSequence?): Bitmap? {
	return png?.let { pngToBitmap(png) }
}
