package ic.base.prim.character

/**
 * Locale-independent one-to-one mapping; characters without a lowercase form come back unchanged.
 */
val Char.inLowerCase: Char
    get() = java.lang.Character.toLowerCase(this)
