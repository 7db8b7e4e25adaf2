/*
 * Names Kotlin's 32-bit Float by its width; both are interchangeable.
 */
package ic.base.prim.float32

typealias Float32 = Float
