/*
 * A null array counts as empty; the || short-circuits before size is read.
 */
package ic.base.arr.ext

@Suppress("NOTHING_TO_INLINE")
inline fun <Item> Array<Item>?.isNullOrEmpty(): Boolean {
    return (this == null) || (size == 0)
}
