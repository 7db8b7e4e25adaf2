/*
 * Renders a 64-bit integer as hex text through int64ToFixedSizeHexString.
 */
package ic.base.prim.int64.ext

import ic.util.text.numbers.hex.int64ToFixedSizeHexString
import ic.base.prim.int64.Int64

val Int64.asFixedSizeHexString: String get() = int64ToFixedSizeHexString(this)
