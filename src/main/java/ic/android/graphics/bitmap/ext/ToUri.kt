/*
 * Saves the bitmap into the shared image media store and returns the content Uri of the new entry,
 * or null when the store returns none. On Android P and later, a row with the title and
 * description is inserted first, and the bitmap is then written as PNG through an output stream
 * opened on that Uri. Older versions pass the bitmap to MediaStore.Images.Media.insertImage and
 * parse the string it returns.
 */
package ic.android.graphics.bitmap.ext

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import ic.android.app.thisApp

fun Bitmap.toUriOrNull (
    title: String? = null,
    description: String? = null,
): Uri? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.TITLE, title)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
        val contentResolver = thisApp.contentResolver
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues).also { uri ->
            if (uri != null) {
                val outputStream = contentResolver.openOutputStream(uri)!!
                // PNG is lossless, so the quality value of 100 has no effect here.
                compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }
            contentValues.clear()
            if (uri != null) {
                contentResolver.update(uri, contentValues, null, null)
            }
        }
    }
    else {
        val urlString = MediaStore.Images.Media.insertImage(
            thisApp.contentResolver,
            this,
            title,
            description
        )
        if (urlString != null) Uri.parse(urlString) else null
    }
