package ic.gui.dim.dp

import ic.gui.impl.guiPlatform

/**
 * Pixels per dp, read from the platform on every access.
 */
val screenDensityFactor : Float get() = guiPlatform.screenDensityFactor
