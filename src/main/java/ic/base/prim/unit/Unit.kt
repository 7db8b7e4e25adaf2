/*
 * Declares a deprecated singleton object named Unit, which is distinct from Kotlin's Unit.
 */
package ic.base.prim.unit

@Deprecated(message = "To remove")
object Unit
