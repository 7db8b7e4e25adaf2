package ic.gui.dim.dp

/**
 * A size that fills what the container gives.
 */
const val ByContainer = Float.POSITIVE_INFINITY
