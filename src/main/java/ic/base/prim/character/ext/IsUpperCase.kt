package ic.base.prim.character.ext

/**
 * Caseless characters such as digits and punctuation return false.
 */
fun Char.isUpperCase(): Boolean = Character.isUpperCase(this)
