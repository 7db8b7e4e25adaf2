/*
 * Returns the item at lastIndex; on an empty array get fails.
 */
package ic.base.arr.ext

inline val <reified Item> Array<Item>.last: Item get() = get(lastIndex)
