package ic.struct.arr.ext

import ic.struct.arr.Array

// Wraps the index, negative ones included, into 0 until length
fun <Item> Array<Item>.setMod (index: Long, item: Item) {
	val length = length
	if (ic.app.tier.tier != ic.app.tier.Tier.Production)
		if (length <= 0) throw AssertionError(null)
	val index2 =
		if (index < 0) { val _index = length - -index % length
			if (_index == length) 0L else _index
		} else index % length
	set(index2, item)
}
