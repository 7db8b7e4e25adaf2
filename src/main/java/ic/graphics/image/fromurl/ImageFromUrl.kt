/*
 * Downloads images over HTTP on a pool of worker threads and hands results to callbacks on the UI
 * thread. imageFromUrl keys each request by url and resize mode, and stores one job per key in a
 * cache whose values are wrapped in Soft. Each run of a job reports InProgress at once, then runs
 * getImageFromServer on a pooled thread, which fetches the body, decodes it as GIF or PNG by the
 * url's ending and resizes it. Results pass through scope objects that drop them once the task is
 * cancelled or finished.
 */
package ic.graphics.image.fromurl

import ic.base.escape.skip.Skip
import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.base.throwables.UnableToParseException
import ic.base.throwables.ext.asStandardFailure
import ic.design.status.Status
import ic.design.status.failure.StandardFailure
import ic.design.task.Task
import ic.design.task.async.AsyncScope
import ic.design.task.ext.shared
import ic.graphics.image.Image
import ic.graphics.image.ext.copyResize
import ic.graphics.image.ext.fromGifOrThrow
import ic.graphics.image.ext.fromPngOrThrow
import ic.graphics.util.ResizeMode
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.BeamThreadPool
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.value.ephemeral.Ephemeral
import ic.struct.value.ephemeral.Soft
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Jobs keyed by GetImageKey; initEphemeralValue wraps each stored job in Soft.
 */
private val jobsCache = object : EphemeralValuesMap<
    GetImageKey,
    (((Status<Image, StandardFailure>) -> Unit) -> Task)
>() {

    override fun initEphemeralValue(
        value: (((Status<Image, StandardFailure>) -> Unit) -> Task)
    ): Ephemeral<(((Status<Image, StandardFailure>) -> Unit) -> Task)> = Soft(value)

}

/**
 * Every download shares this pool, created with maxThreadsCount of 8.
 */
private val threadPool = BeamThreadPool(maxThreadsCount = 8)

fun imageFromUrl(
    urlString: String,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
): (((Status<Image, StandardFailure>) -> Unit) -> Task) {
    val key = GetImageKey(urlString, resizeMode)
    // An existing job for the key is returned unchanged; otherwise a new one is built, passed
    // through shared() and stored, so repeat calls with the same url and resize mode get the
    // stored job while the cache holds it.
    return jobsCache.getAndReplace(key) { task -> task ?: getImageTask(key).shared() }
}

private fun getImageTask(key: GetImageKey): (((Status<Image, StandardFailure>) -> Unit) -> Task) {

    // No debug name is given, so the task's debug logging stays off
    val debugName: String? = null

    // Each call of the returned function starts its own download and returns a Task that can
    // cancel it.
    return { callback: (Status<Image, StandardFailure>) -> Unit ->

        try {
            // InProgress is sent on the caller's thread before the download starts; a Skip thrown
            // by the callback is ignored so the download still starts.
            @Suppress("UNCHECKED_CAST")
            callback(Status.InProgress as Status<Image, StandardFailure>)
        } catch (skip: Skip) { }

        // Shared by the worker's scope, the UI-thread deliveries and the returned Task; once
        // finish or cancel sets it to false, no more results reach the callback.
        var isTaskActive = true

        val thread = threadPool.newThread {

            val scope = object : AsyncScope<Status<Image, StandardFailure>> {

                override fun proceed(result: Status<Image, StandardFailure>) {
                    doInUiThread {
                        // The flag is read on the UI thread at delivery time, so a result queued
                        // before cancel is still dropped.
                        if (isTaskActive) {
                            if (debugName != null) {
                                logMessage(LogLevel.Debug, "Task", "$debugName proceed")
                            }
                            callback(result)
                        }
                    }
                }

                override fun finish(result: Status<Image, StandardFailure>) {
                    doInUiThread {
                        if (isTaskActive) {
                            if (debugName != null) {
                                logMessage(LogLevel.Debug, "Task", "$debugName finish")
                            }
                            // Cleared before the callback so a second finish delivers nothing.
                            isTaskActive = false
                            callback(result)
                        }
                    }
                }

            }

            val imageScope = object : AsyncScope<Image> {

                override fun proceed(result: Image) {
                    scope.proceed(Status.Success(result))
                }

                override fun finish(result: Image) {
                    scope.finish(Status.Success(result))
                }

            }

            // Any throwable, network or parse error alike, becomes a Failed status through
            // asStandardFailure, so a failed download still ends with a finish.
            try {
                imageScope.finish(getImageFromServer(key))
            } catch (throwable: Throwable) {

                val failureType = throwable.asStandardFailure

                scope.finish(Status.Failed(failureType))
            }

        }

        object : Task {

            override val isActive: Boolean get() {
                val isActive = isTaskActive
                if (debugName != null) {
                    logMessage(LogLevel.Debug, "Task", "$debugName isActive: $isActive")
                }
                return isActive
            }

            override fun cancel() {

                // Set before stopping the thread, so queued results are dropped even if
                // stopNonBlockingOrThrow throws.
                isTaskActive = false

                try {
                    thread.stopNonBlockingOrThrow()
                } catch (e: NotNeededException) { }
            }
        }

    }

}

/**
 * The level is checked before taking the logger's mutex, and the mutex is released in finally so a
 * throwing implementLog cannot leave it held.
 */
private fun logMessage(level: LogLevel, tag: String, message: String) {
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
        val mutex = logger.mutex
        mutex.seize()
        try {
            logger.implementLog(level, tag, message)
        } finally {
            mutex.release()
        }
    }
}

@Throws(IoException::class, HttpException::class, UnableToParseException::class, java.io.IOException::class)
private fun getImageFromServer(key: GetImageKey): Image {

    val url = key.url

    val body = sendHttpRequest(
        urlString = url,
        successLogLevel = LogLevel.None,
        connectionFailureLogLevel = LogLevel.None,
        httpErrorLogLevel = LogLevel.None
    ).body

    val image: Image

    // Only urls ending in .gif are decoded as GIF; every other url, a null one included, is read
    // as PNG.
    if (url?.endsWith(".gif") == true) {
        try {
            image = Image.fromGifOrThrow(body)
        } catch (e: UnableToParseException) {
            logMessage(
                LogLevel.Warning,
                "ImageFromUrl",
                "Unable to parse. url: " + url
            )
            throw e
        }
    } else {
        try {
            image = Image.fromPngOrThrow(body)
        } catch (e: UnableToParseException) {
            logMessage(
                LogLevel.Warning,
                "ImageFromUrl",
                "Unable to parse. url: " + url
            )
            throw e
        }
    }

    // With the default LeaveAsIs mode from imageFromUrl, the key carries that mode into this
    // resize.
    return image.copyResize(
        resizeMode = key.resizeMode
    )
}
