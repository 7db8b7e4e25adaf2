package ic.math

/**
 * The sine of an angle in radians.
 */
fun sin (angle: Float) : Float = kotlin.math.sin(angle)
