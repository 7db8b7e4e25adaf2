/*
 * Returns its vararg array itself as the CharArray.
 */
package ic.base.arr

inline fun CharArray (vararg items: Char) = items
