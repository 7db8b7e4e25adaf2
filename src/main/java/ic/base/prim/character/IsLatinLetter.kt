package ic.base.prim.character

/**
 * ASCII letters only, so accented or other-script letters like 'é' return false.
 */
fun Char.isLatinLetter(): Boolean =
    this in 'A'..'Z' || this in 'a'..'z'
