package ic.android.storage.fs

import android.os.Environment

import ic.android.app.thisApp
import ic.storage.fs.Directory
import ic.storage.fs.local.impl.JvmDirectory

// Goes four levels up from the app's external files dir to the external storage root
fun getExternalFilesDir() : Directory =
    JvmDirectory(
        pathname = thisApp.getExternalFilesDir(null)!!
            .parentFile!!
            .parentFile!!
            .parentFile!!
            .parentFile!!
    )

/**
 * Shared public Downloads directory, outside the app's own external files directory.
 */
fun getDownloadDir() : Directory =
    JvmDirectory(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
    )
