/*
 * Builds ConcatText instances by capturing the given parts and separator in an anonymous subclass;
 * the vararg form wraps its array in a list and joins with no separator.
 */
package ic.text.concat

import ic.struct.list.fromarray.ListFromArray
import ic.struct.seq.Sequence
import ic.text.Text

inline fun ConcatText(parts: Sequence<Text>, separator: String = ""): ConcatText =
	object : ConcatText() {
		override val parts = parts
		override val separator = separator
	}


inline fun ConcatText(vararg parts: Text): ConcatText =
	ConcatText(ListFromArray(parts, true))
