package ic.struct.list.ext

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.List

fun <Item> List<Item>.getMod (index: Long): Item {

	val length = length

	// An empty list has no position to wrap to; checked only outside Production.
	if (tier != Tier.Production && length <= 0) throw AssertionError(null)

	// Negative indices wrap around from the end of the list
	val l =
			if (index < 0) {
				// Length 5, index -7: 5 - 2 = 3; index -5 gives 5, mapped to 0.
				val l = (length - (-index % length))
				if (l == length) 0L else l
			} else {
				index % length
			}

	return this[l]

}
