package ic.gui.dim.dp

/**
 * A size that wraps the content.
 */
const val ByContent = Float.NEGATIVE_INFINITY
