package ic.graphics.image.fromurl.impl

import ic.graphics.util.ResizeMode

/**
 * Key of the images cache: each resize mode of a URL is cached as its own entry.
 */
internal data class UrlAndResizeMode (
	val url: String,
	val resizeMode: ResizeMode
)
