/*
 * Returns null for zero and the value itself otherwise, e.g. 0 becomes null and 7 stays 7.
 */
package ic.base.primitives.int32.ext

import ic.base.prim.int32.Int32

inline val Int32.orNullIfZero get() = if (this == 0) null else this
