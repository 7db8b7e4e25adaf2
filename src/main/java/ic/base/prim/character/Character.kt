/*
 * Lets code name the JVM Character class without the java.lang prefix.
 */
package ic.base.prim.character

typealias Character = java.lang.Character
