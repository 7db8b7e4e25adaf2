package ic.base.prim.character.ext

/**
 * Any Unicode decimal digit counts, not just '0'..'9'.
 */
fun Char.isDigit(): Boolean = Character.isDigit(this)
