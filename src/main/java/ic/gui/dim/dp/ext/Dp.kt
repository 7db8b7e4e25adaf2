package ic.gui.dim.dp.ext

/**
 * A whole number of dp as the Float the views take: 20.dp is 20f.
 */
val Int.dp : Float get() = toFloat()
