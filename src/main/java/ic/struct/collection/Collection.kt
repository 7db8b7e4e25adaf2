package ic.struct.collection

/**
 * A collection is a function that feeds each item to the given action.
 */
interface Collection <out Item>: ((Item) -> Any?) -> Unit {

	/**
	 * Feeds each item to action, the same as invoking the collection.
	 */
	fun forEach (action: (Item) -> Unit) = invoke(action)

}
