/*
 * Writes bytes produced by a lambda into a new file in the shared Downloads folder. On Android Q
 * and later it inserts a MediaStore Downloads entry with the name, MIME type and relative path,
 * then opens an output stream for the returned URI. Older versions create the file directly in the
 * directory from getDownloadDir. Both paths write through writeAndClose, which cancels or closes
 * the output.
 */
package ic.android.context.ext

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import ic.android.storage.fs.getDownloadDir
import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.storage.fs.ext.createFile
import ic.stream.output.ByteOutput
import ic.stream.output.fromos.ByteOutputFromOutputStream
import ic.util.mimetype.MimeType

fun Context.saveIntoDownloads(

	fileName: String,
	mimeType: MimeType,
	write: ByteOutput.() -> Unit
) {

	when {
		Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
			try {
				val contentResolver = contentResolver
				val values = ContentValues().apply {
					put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
					put(MediaStore.MediaColumns.MIME_TYPE, mimeType.name)
					put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
				}
				// A null URI or stream fails the !! with an exception that the catch below turns
				// into IoException.
				val stream = contentResolver.insert(
						MediaStore.Downloads.EXTERNAL_CONTENT_URI,
						values
					)!!.run {
						contentResolver.openOutputStream(this)!!
					}
				object : ByteOutputFromOutputStream() {
					override val outputStream get() = stream
				}.writeAndClose(write)
			} catch (e: Exception) {
				// On this path, exceptions thrown by the write lambda itself are also wrapped as
				// IoException; the older-version path lets them through unchanged.
				throw IoException(cause = e)
			}
		}
		else -> getDownloadDir().createFile(name = fileName).openOutput().writeAndClose(write)
	}

}

// Cancels the output if writing fails (or closes it when it can't be canceled), closes it otherwise
private inline fun ByteOutput.writeAndClose(write: ByteOutput.() -> Unit) {
	try {
		write.invoke(this)
	} catch (t: Throwable) {
		if (this is Cancelable) {
			cancel()
		} else {
			close()
		}
		// The original throwable is rethrown after cleanup, so a successful write is the only case
		// that reaches the close below.
		throw t
	}
	close()
}
