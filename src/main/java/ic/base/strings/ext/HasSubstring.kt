package ic.base.strings.ext

/**
 * Compares char by char from at; an empty substring gives true, and at plus its length must stay
 * within bounds.
 */
fun String.hasSubstring(substring: String, at: Int): Boolean {
    val length = substring.length
    for (i in 0 until length) {
        if (this[at + i] != substring[i]) {
            return false
        }
    }
    return true
}
