/*
 * Picks one of the given items uniformly, using either the shared global generator or a generator
 * seeded by a string. The same seed and item count always give the same pick.
 */
package ic.math.rand

// ========================== Ordinary =========================


fun <Item> getRandom (
	a: Item, b: Item, c: Item
) : Item {
	// nextInt32(3) yields only 0 to 2, so the else branch is never reached.
	return when (Random.Global.nextInt32(3)) {
		0 -> a
		1 -> b
		2 -> c
		else -> throw Error()
	}
}


fun <Item> getRandom (
	a: Item, b: Item, c: Item, d: Item
) : Item {
	return when (Random.Global.nextInt32(4)) {
		0 -> a
		1 -> b
		2 -> c
		3 -> d
		else -> throw Error()
	}
}


fun <Item> getRandom (
	vararg items: Item
) : Item {
	// An empty items array makes kotlin.random's nextInt throw.
	return items[Random.Global.nextInt32(items.size)]
}


/**
 * A fresh Random is built from the seed on each call, so repeating a seed repeats the choice
 * instead of advancing a sequence.
 */
fun <Item> getRandom (
	seed: String, vararg items: Item
) : Item {
	return items[Random(seed).nextInt32(items.size)]
}


// ======================= Symmetric ===========================


fun <Item> getRandom (a: Item, b: Item)
	: Item
= when (randomBoolean()) {
	true -> a
	false -> b
}


fun getRandom (item1: Byte, item2: Byte)
	: Byte
= when (randomBoolean()) {
	true -> item1
	false -> item2
}


fun getRandom (item1: Int, item2: Int)
	: Int
= when (randomBoolean()) {
	true -> item1
	false -> item2
}
