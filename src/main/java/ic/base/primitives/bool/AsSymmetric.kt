package ic.base.primitives.bool

/**
 * Returns 1f if is true, otherwise -1f.
 */
inline val Boolean.asSymmetricFloat32 get() = if (this) 1f else -1f

/**
 * Returns 1.0 if is true, otherwise -1.0.
 */
inline val Boolean.asSymmetricFloat64 get() = if (this) 1.0 else -1.0
