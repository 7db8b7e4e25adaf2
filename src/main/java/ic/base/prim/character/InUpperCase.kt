package ic.base.prim.character

/**
 * Locale-independent one-to-one mapping; characters without an uppercase form come back unchanged.
 */
val Char.inUpperCase: Char
    get() = java.lang.Character.toUpperCase(this)
