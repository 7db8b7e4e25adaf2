/*
 * Names Kotlin's ULong as UInt64, alongside the other fixed-width aliases.
 */
package ic.base.prim.uint64

typealias UInt64 = ULong
