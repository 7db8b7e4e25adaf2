/*
 * Names a predicate type mapping one argument to a Boolean.
 */
package ic.funs.cond

typealias Condition <Arg> = (arg: Arg) -> Boolean
