/*
 * Short alias for two-argument function types that return a result.
 */
package ic.funs

internal typealias Fun2<Arg1, Arg2, Result> = (arg1: Arg1, arg2: Arg2) -> Result
