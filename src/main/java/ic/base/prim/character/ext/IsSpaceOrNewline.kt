package ic.base.prim.character.ext

/**
 * Space, tab, LF and CR only; other Unicode whitespace returns false.
 */
fun Char.isSpaceOrNewline(): Boolean =
    this == ' ' || this == '\t' || this == '\n' || this == '\r'

fun Char.isNotSpaceOrNewline(): Boolean = isSpaceOrNewline().not()
