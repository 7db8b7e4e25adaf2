package ic.base.prim.character

/**
 * Unlike isLatinLetter, this accepts any Unicode letter or digit, e.g. 'é'.
 */
fun Char.isLetterOrDigit(): Boolean = java.lang.Character.isLetterOrDigit(this)
