package ic.base.prim.character.ext

/**
 * Letters are ASCII only, but digits use the Unicode test, so non-ASCII digits pass.
 */
fun Char.isLatinLetterOrDigit(): Boolean =
    this in 'A'..'Z' || this in 'a'..'z' || Character.isDigit(this)

fun Char.isNotLatinLetterOrDigit(): Boolean = isLatinLetterOrDigit().not()
