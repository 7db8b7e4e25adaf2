package ic.base.prim.character.ext

/**
 * Any Unicode letter counts; digits, spaces and punctuation return false.
 */
fun Char.isLetter(): Boolean = Character.isLetter(this)
