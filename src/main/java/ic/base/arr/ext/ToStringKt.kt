/*
 * Renders the array as bracketed text, with each item on its own line one level deeper than indent
 * and the closing bracket at indent.
 */
package ic.base.arr.ext

inline fun Array<*>.toString(indent: Int): String {
    return with(StringBuilder()) {

        append('[')

        // An empty array gives [] on a single line.
        if (this@toString.isEmpty) {
            append(']')
        }
        else {
            for (itemIndex in this@toString.indices) {
                val item = this@toString[itemIndex]

                // The comma comes before the line break, so every item except the last ends with
                // one.
                if (itemIndex > 0) {
                    append(',')
                }

                appendLine()
                repeat(indent + 1) { append("    ") }

                append(item)
            }

            appendLine()
            repeat(indent) { append("    ") }
            append(']')
        }

        toString()

    }
}
