package ic.struct.collection

/**
 * A collection is a function that feeds each item to the given action.
 */
interface Collection <out Item : Any>: ((Item) -> Any?) -> Unit
