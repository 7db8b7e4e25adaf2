package ic.base.prim.character.ext

/**
 * Caseless characters such as digits return false, as do uppercase ones.
 */
fun Char.isLowerCase(): Boolean = Character.isLowerCase(this)
