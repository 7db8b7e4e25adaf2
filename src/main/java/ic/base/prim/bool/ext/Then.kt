/*
 * Picks one of two values by a Boolean; both are evaluated before the call.
 */
package ic.base.prim.bool.ext

inline fun <Result> Boolean.then(then: Result, orElse: Result) = if (this) then else orElse
