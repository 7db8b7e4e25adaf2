/*
 * Walks every item to count them, unless the effector is HasCount.
 */
package ic.funs.effector.count

inline fun <Item> (((Item) -> Any?) -> Any?).isEmpty() : Boolean = count == 0L
