/*
 * Shows an image loaded from a URL in an ImageView, and keeps a map from each view to the URL it
 * last asked for. A repeated call with the same URL skips the reload, while any other call records
 * the new URL, blanks the view and starts an imageFromUrl task. When the task completes, the image
 * is applied only if the map still holds that URL, so results from older requests are dropped. A
 * failure clears the record so the same URL can be loaded again.
 */
package ic.android.ui.view.image.ext

import android.graphics.drawable.Animatable
import android.widget.ImageView
import ic.gui.R
import ic.base.kfunctions.DoNothing
import ic.design.status.Status
import ic.design.task.Task
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromAndroidDrawable
import ic.graphics.image.fromurl.imageFromUrl
import ic.graphics.util.ResizeMode
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.value.ephemeral.Ephemeral
import ic.struct.value.ephemeral.Weak

/**
 * Remembers the last requested URL per view, with each view wrapped in Weak as its ephemeral key.
 */
val alreadySetImageUrls: EphemeralKeysMap<ImageView, String> = object : EphemeralKeysMap<ImageView, String>() {
    override fun createEphemeralKey(key: Any): Ephemeral<Any> = Weak(key)
}


@Deprecated("To remove")
fun ImageView.setImageFromUrl(
    urlString: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    onFinish: () -> Unit = DoNothing
): Task? {
    if (urlString != null) {
        // The same URL is already recorded, so onFinish still runs but no task starts and null is
        // returned.
        if (alreadySetImageUrls[this] == urlString) {
            onFinish()
            return null
        }
        alreadySetImageUrls[this] = urlString
    } else {
        // A null URL is recorded as an empty string, so any later real URL counts as a change.
        alreadySetImageUrls[this] = ""
    }
    // Blanks the previous image at once so it is not left visible while the new one loads or when
    // the URL is empty.
    setImageResource(R.color.transparent)
    if (urlString == null || urlString.isBlank()) {
        onFinish()
        return null
    }
    return imageFromUrl(urlString, resizeMode).invoke { status ->
        when (status) {
            is Status.InProgress -> Unit
            is Status.Failed -> {
                // Resets the record only if this request is still current, so a newer URL set
                // meanwhile is kept.
                if (alreadySetImageUrls[this] == urlString) alreadySetImageUrls[this] = ""
                onFinish()
            }
            is Status.Success -> {
                onFinish()
                // onFinish runs for every finished request, but the image is applied only if no
                // newer URL replaced this one.
                if (alreadySetImageUrls[this] != urlString) return@invoke
                val image = status.value
                if (image == null) {
                    clearImage()
                } else when (image) {
                    is ImageFromAndroidBitmap -> setImageBitmap(image.androidBitmap)
                    is ImageFromAndroidDrawable -> {
                        val androidDrawable = image.androidDrawable
                        setImageDrawable(androidDrawable)
                        // Animated drawables have to be started or they show only their first
                        // frame.
                        if (androidDrawable is Animatable) androidDrawable.start()
                    }
                }
            }
        }
    }
        .run { if (isActive) this as Task else null }
}
