/*
 * Pairs a URL with a resize mode, compared and hashed by value.
 */
package ic.graphics.image.fromurl

import ic.graphics.util.ResizeMode

internal data class GetImageKey(
    val url: String,
    val resizeMode: ResizeMode
)
