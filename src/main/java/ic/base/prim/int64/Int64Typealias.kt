/*
 * Names Kotlin's 64-bit signed Long by its width; both are interchangeable.
 */
package ic.base.prim.int64

typealias Int64 = Long
