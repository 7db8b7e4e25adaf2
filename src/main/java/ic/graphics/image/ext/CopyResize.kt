/*
 * Shrinks an image to fit a resize mode and keeps its aspect ratio using integer division. An
 * image that already fits comes back as the same object, and any other mode throws.
 */
package ic.graphics.image.ext

import ic.base.throwables.WrongValueException
import ic.graphics.image.Image
import ic.graphics.util.ResizeMode

fun Image.copyResize(resizeMode: ResizeMode) : Image = when (resizeMode) {
    is ResizeMode.LeaveAsIs -> this
    is ResizeMode.MaxWidth -> when {
        width > resizeMode.maxWidth -> {
            // The other side scales by the same factor and is truncated, so 1000x750 with maxWidth
            // 400 gives 400x300.
            copyResize(
                width = resizeMode.maxWidth,
                height = (resizeMode.maxWidth * height) / width
            )
        }
        else -> this
    }
    is ResizeMode.MaxHeight -> when {
        height > resizeMode.maxHeight -> {
            copyResize(
                width = (resizeMode.maxHeight * width) / height,
                height = resizeMode.maxHeight
            )
        }
        else -> this
    }
    is ResizeMode.MaxDimension -> when {
        // Square and landscape images are limited by width, and portrait images by height, so the
        // longer side becomes maxDimension.
        width >= height -> when {
            width > resizeMode.maxDimension -> {
                copyResize(
                    width = resizeMode.maxDimension,
                    height = (resizeMode.maxDimension * height) / width
                )
            }
            else -> this
        }
        else -> when {
            height > resizeMode.maxDimension -> {
                copyResize(
                    width = (resizeMode.maxDimension * width) / height,
                    height = resizeMode.maxDimension
                )
            }
            else -> this
        }
    }
    else -> throw WrongValueException.Runtime("resizeMode: $resizeMode")
}
