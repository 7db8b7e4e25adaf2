/*
 * Names Kotlin's 16-bit signed Short by its width; both are interchangeable.
 */
package ic.base.prim.int16

typealias Int16 = Short
