/*
 * Turns a Skip from valueOrSkip into null, so an absent value reads as null.
 */
package ic.struct.value.ext

import ic.base.escape.skip.Skip
import ic.struct.value.Val

inline fun <Value> Val<Value>.getValueOrNull(): Value? {
    try {
        return valueOrSkip
    } catch (skip: Skip) {
        return null
    }
}
