package ic.struct.list.funs

import ic.base.escape.skip.Skip
import ic.base.escape.skip.skip
import ic.struct.list.List

fun commonEndLength(a: List<*>, b: List<*>) : Int {
	val length1 = a.length
	val length2 = b.length
	val length = minOf(length1, length2)
	var commonLength = 0
	// Compares items from the end, stopping at the first mismatch
	for (index in 0 until length) {
		try {
			// Each list is indexed from its own end, e.g. [1,2,3] and [9,3] give 1.
			if (a[length1 - 1L - index] != b[length2 - 1L - index]) skip
			commonLength++
		} catch (ignored: Skip) {
			break
		}
	}
	return commonLength
}
