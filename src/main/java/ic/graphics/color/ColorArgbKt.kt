/*
 * Deprecated. Truncates a Long to its low 32 bits and returns a raw ARGB Int rather than a Color.
 */
package ic.graphics.color

@Deprecated(
    "Use Color"
)
fun ColorArgb (value: Long): Int = value.toInt()
