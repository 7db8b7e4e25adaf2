/*
 * Joins a list into one string in a TextBuffer, writing the separator only between items, never
 * before the first item or after the last. The Char-separator overloads delegate to the String
 * ones.
 */
package ic.struct.list.ext

import ic.struct.list.List
import ic.text.TextBuffer

fun <Item> List<Item>.concat (
		separator: String = "",
		itemToString: Item.() -> String
) = TextBuffer().run {

	var hasInvokedAtLeastOnce = false
	for (index in 0 until this@concat.length) {
		val item = this@concat[index]
		// The flag leaves out the separator before the first item; [a, b, c] with "," gives
		// "a,b,c", and a list with no items writes nothing.
		if (hasInvokedAtLeastOnce)
			write(separator)
		else
			hasInvokedAtLeastOnce = true
		write(itemToString(item))
	}
	toString()

}

fun <Item> List<Item>.concat (
		separator: Char,
		itemToString: Item.() -> String
) = concat(separator.toString(), itemToString)

fun List<String>.concat (separator: String = "") = TextBuffer().run {

	var hasInvokedAtLeastOnce = false
	for (index in 0 until this@concat.length) {
		val item = this@concat[index]
		if (hasInvokedAtLeastOnce)
			write(separator)
		else
			hasInvokedAtLeastOnce = true
		write(item)
	}
	toString()

}

fun List<String>.concat (separator: Char) = concat(separator.toString())
