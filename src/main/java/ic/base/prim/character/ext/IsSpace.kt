package ic.base.prim.character.ext

/**
 * Only space and tab; newlines and other Unicode whitespace return false.
 */
fun Char.isSpace(): Boolean =
    this == ' ' || this == '\t'

fun Char.isNotSpace(): Boolean = isSpace().not()
