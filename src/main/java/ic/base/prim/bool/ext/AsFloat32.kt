/*
 * Converts a Boolean to 1f for true and 0f for false.
 */
package ic.base.prim.bool.ext

inline val Boolean.asFloat32 get() = if (this) 1f else 0f
