/*
 * Returns the Java class of the static reified item type, not of the stored elements.
 */
package ic.base.arr.ext

inline val <reified Item : Any> Array<Item>.itemClass: Class<Item>
    get() { return Item::class.java }
