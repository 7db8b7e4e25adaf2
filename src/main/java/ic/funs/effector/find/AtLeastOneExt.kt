package ic.funs.effector.find

/**
 * Whether at least one item meets the condition; stops at the first that does.
 */
inline fun <Item> (((Item) -> Any?) -> Any?).atLeastOneExt (crossinline condition: (Item) -> Boolean) : Boolean =
	atLeastOne(condition)
