/*
 * Short alias for one-argument function types that return a result.
 */
package ic.funs

internal typealias Fun<Arg, Result> = (arg: Arg) -> Result
