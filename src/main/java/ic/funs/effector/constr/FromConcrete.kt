/*
 * Wraps a function that feeds elements to a callback as an effector, so any effect can be used and
 * its result is discarded.
 */
package ic.funs.effector.constr

fun <T> Effector(concrete: (effect: (T) -> Unit) -> Unit): ((T) -> Any?) -> Any? =
        { effect -> concrete { element: T -> effect(element) } }
