/*
 * Lets a function that takes a callback be wrapped as an Effector.
 */
package ic.funs.ext

import ic.funs.effector.constr.Effector

val <T> (((T) -> Unit) -> Unit).asEffector get() = Effector(this)
