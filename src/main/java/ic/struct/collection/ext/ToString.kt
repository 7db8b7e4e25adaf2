package ic.struct.collection.ext

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List

/**
 * Renders each item on its own line, indented one step deeper than the closing bracket, where a
 * step is four spaces.
 */
fun Collection<*>.toString(indent: Int): String {
	val buffer = StringBuilder("[")
	var atLeastOneCharWritten = false
	val list = if (this is List<*>) this else this.toList()
	for (index in 0L until list.length) {
		val item = list.get(index)
		if (atLeastOneCharWritten)
			buffer.append(',')
		else atLeastOneCharWritten = true
		buffer.append('\n')
		// The range 0..indent is inclusive, so indent 0 gives one step and [a, b] becomes "[", "
		// a,", "    b", "]" on four lines.
		for (i in 0..indent) buffer.append("    ")
		buffer.append(item)
	}
	// An empty collection writes no newline and comes out as "[]".
	if (atLeastOneCharWritten) {
		buffer.append('\n')
		for (i in 0 until indent)
			buffer.append("    ")
	}
	buffer.append("]")
	return buffer.toString()
}
