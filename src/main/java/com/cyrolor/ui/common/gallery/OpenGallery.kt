/*
 * Stores the gallery inputs in GalleryActivity's companion fields, logs the navigation at debug
 * level, and starts the activity in the current task with an empty extras bundle.
 */
package com.cyrolor.ui.common.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

internal fun Activity.openGallery(
    imagesUrls: List<String>,
    index: Int,
    onClose: (Int) -> kotlin.Unit
) {
    // These fields must be set before startActivity, because GalleryActivity reads them in
    // onCreate and finishes if the URL list is null.
    GalleryActivity.imagesUrls = imagesUrls
    GalleryActivity.index = index
    GalleryActivity.onClose = onClose
    val context: Context = this
    val startActivityMode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    val logger: Logger = globalLogger
    val logLevel: LogLevel = LogLevel.Debug
    if (logger.isLogLevelEnabled(logLevel)) {
        val message = "startActivity " + GalleryActivity::class.java.name +
            " mode: " + startActivityMode + ", extras: " + extras
        // The cast requires the global logger to be Mutable. The finally block releases the mutex
        // even if logging throws.
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(logLevel, "ActivityNavigation", message)
        } finally {
            mutex.release()
        }
    }
    val intent = Intent(context, GalleryActivity::class.java)
    when (startActivityMode) {
        StartActivityMode.AddToCurrentTask -> {}
        StartActivityMode.StartInNewTask -> {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
    }
    intent.putExtras(extras)
    context.startActivity(intent)
}
