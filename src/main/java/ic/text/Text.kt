/*
 * Only newIterator must be implemented; the other members default to working on toString, which
 * BaseText builds by reading every character, so each check costs a full read.
 */
package ic.text

import ic.text.input.TextInput

/**
 * A read-only sequence of characters, read through [newIterator].
 */
interface Text {

	fun newIterator(): TextInput

	val length: Int get() = toString().length

	fun startsWith (prefix: String): Boolean = toString().startsWith(prefix)

	fun endsWith (suffix: String): Boolean = toString().endsWith(suffix)

	operator fun contains (character: Char): Boolean = toString().contains(character)

}
