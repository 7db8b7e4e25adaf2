/*
 * Names Kotlin's 8-bit signed Byte by its width; both are interchangeable.
 */
package ic.base.prim.int8

typealias Int8 = Byte
