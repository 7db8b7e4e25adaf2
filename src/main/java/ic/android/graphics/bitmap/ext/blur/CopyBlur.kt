/*
 * Blurs bitmaps with the RenderScript blur intrinsic, either inline or on a pool thread with the
 * result posted through globalHandler. Radii above a per-device limit are handled by shrinking the
 * image, blurring it at the limit and scaling it back up. For radii below 1, both entry points
 * return the receiver itself rather than a copy.
 */
package ic.android.graphics.bitmap.ext.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import ic.android.app.thisApp
import ic.android.graphics.bitmap.ext.copyResize
import ic.android.system.isHuawei
import ic.android.system.isXiaomi
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable
import ic.parallel.pool.GlobalThreadPool

/**
 * Radius passed to the intrinsic is clamped to this value: 4 on devices detected as Xiaomi or
 * Huawei, 8 elsewhere.
 */
private val maxSupportedBlurRadius = if (isXiaomi || isHuawei) 4 else 8

fun Bitmap.copyBlur (
    radius: Int
) : Bitmap =
    if (radius < 1) this
    else if (maxSupportedBlurRadius == 0) copyBlurByDownscaling(radius)
    else {
        // With a limit of 8 and a radius of 16, a 400x200 bitmap is shrunk to 200x100, blurred at
        // radius 8 and then resized back to 400x200.
        val scaledBitmap =
            if (radius <= maxSupportedBlurRadius) this.copy(this.config, true)
            else this.copyResize(
                width = this.width * maxSupportedBlurRadius / radius,
                height = this.height * maxSupportedBlurRadius / radius
            )
        val renderScript = RenderScript.create(thisApp)
        val allocation = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, allocation.element)
        val outAllocation = Allocation.createTyped(renderScript, allocation.type)
        intrinsicBlur.setRadius((if (radius > maxSupportedBlurRadius) maxSupportedBlurRadius else radius).toFloat())
        intrinsicBlur.setInput(allocation)
        intrinsicBlur.forEach(outAllocation)
        allocation.destroy()
        // Without downscaling, scaledBitmap is a copy of the receiver, so the blur is written into
        // the copy and the receiver is left as it is.
        outAllocation.copyTo(scaledBitmap)
        outAllocation.destroy()
        intrinsicBlur.destroy()
        renderScript.destroy()
        if (radius > maxSupportedBlurRadius) {
            val resultBitmap = scaledBitmap.copyResize(this.width, this.height)
            scaledBitmap.recycle()
            resultBitmap
        } else scaledBitmap
    }

fun Bitmap.copyBlur (
    radius: Int,
    onSuccess: (Bitmap) -> Unit
) : Cancelable? =
    if (radius < 1) {
        onSuccess(this)
        null
    }
    else {
        // Cancelling only stops onSuccess from being called; the blur on the pool thread still
        // runs to the end.
        var isCanceled = false
        GlobalThreadPool.newThread {
            val blurredBitmap = copyBlur(radius)
            // The flag is checked inside the posted block, so a cancel made before the post runs
            // still suppresses the callback.
            globalHandler.post {
                if (!isCanceled) {
                    onSuccess(blurredBitmap)
                }
            }
        }
        object : Cancelable {

            override fun cancel() = run {
                isCanceled = true
            }

        }
    }
