/*
 * Returns pixels per dp, read from the platform on each call.
 */
package ic.gui.dim.dp

fun getScreenDensityFactor() : Float = screenDensityFactor
