package ic.base.kcollections

/**
 * Same as size.
 */
inline val kotlin.collections.Collection<*>.length: Int get() = size
