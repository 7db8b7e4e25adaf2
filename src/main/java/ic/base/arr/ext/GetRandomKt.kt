/*
 * Picks the item at an index drawn below size from a Random built from the seed.
 */
package ic.base.arr.ext

import ic.math.rand.Random

fun <Item> Array<Item>.getRandom(seed: String): Item {
	return get(index = Random(seed).nextInt32(below = size))
}
