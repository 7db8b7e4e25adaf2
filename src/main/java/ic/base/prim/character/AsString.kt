/*
 * Gives a character as a one-character string through toString.
 */
package ic.base.prim.character

val Char.asString: String
    get() = toString()
