/*
 * Names Kotlin's 32-bit signed Int by its width; both are interchangeable.
 */
package ic.base.prim.int32

typealias Int32 = Int
