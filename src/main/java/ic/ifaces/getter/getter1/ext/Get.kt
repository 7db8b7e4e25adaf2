/*
 * Deprecated shortcuts on Getter1 for a null result: throw NotExistsException, throw the shared
 * Skip instance, or fall back to a lazily evaluated default.
 */
package ic.ifaces.getter.getter1.ext

import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.ifaces.getter.getter1.Getter1

@Deprecated("Use get(arg).orThrowNotExists")
@Throws(NotExistsException::class)
inline fun <Value, Arg> Getter1<Value, Arg>.getOrThrowNotExists(arg: Arg) = get(arg) ?: throw NotExistsException

@Deprecated("Use get(arg).orSkip")
@Throws(Skip::class)
inline fun <Value, Arg> Getter1<Value, Arg>.getOrSkip(arg: Arg) = get(arg) ?: throw Skip.instance

/**
 * ifNull runs only when get(arg) returns null.
 */
@Deprecated("Use get(arg) ?: ifNull()")
inline fun <Value, Arg> Getter1<Value, Arg>.getOr(arg: Arg, ifNull: () -> Value) = get(arg) ?: ifNull()
