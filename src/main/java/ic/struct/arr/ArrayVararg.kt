package ic.struct.arr

/**
 * Backed by the vararg array, so the length is fixed to the number of items passed.
 */
fun <Item> Array(vararg items: Item): Array<Item> = object : BaseArray<Item>() {

	override val length get() = items.size.toLong()

	override fun implGet(index: Long) = items[index.toInt()]

	// A generic vararg is typed Array<out Item>, so writing needs the cast
	@Suppress("UNCHECKED_CAST")
	override fun implSet(index: Long, item: Item) {
		(items as kotlin.Array<Item>)[index.toInt()] = item
	}

}
