package ic.base.prim.float32.ext

/**
 * Keeps NaN payloads as they are, unlike floatToIntBits, which collapses them.
 */
val Float.rawBitsAsInt32: Int
    get() = java.lang.Float.floatToRawIntBits(this)
